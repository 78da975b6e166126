/*
 * Exercises CwbProvider through the ContentResolver under a plain Application, as the rest of the
 * app uses it. Helpers query by _id or count a whole table, always closing the cursor. The tests
 * cover single-row insert, update and delete on the vehicle table, and applyBatch on the licence
 * and user tables. A delete-then-insert batch leaves exactly one licence row, and a batch whose
 * later step fails leaves none of its earlier rows behind.
 */
package com.evderen.cwb.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The provider's tables through the ContentResolver, as the account screens and CwbApplication use them. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CwbProviderTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private String plate(Uri row) {
		// Takes the row's id from the URI insert returned; returns null once that row is gone,
		// which is how the delete is checked.
		Cursor cursor = resolver.query(CwbProvider.VehicleTable.CONTENT_URI, null, "_id=?", new String[] { String.valueOf(ContentUris.parseId(row)) }, null);
		try {
			return cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("_plate_number")) : null;
		} finally {
			cursor.close();
		}
	}

	private int count(Uri table) {
		Cursor cursor = resolver.query(table, null, null, null, "_id");
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	@Test
	public void aRowInsertedIsQueriedBackUpdatedAndDeleted() {
		// The vehicle table starts each test with three rows already in it.
		assertEquals(3, count(CwbProvider.VehicleTable.CONTENT_URI));
		ContentValues values = new ContentValues();
		values.put(CwbProvider.VehicleTable.PLATE_NUMBER, "赣A12345");
		values.put(CwbProvider.VehicleTable.PLATE_TYPE, "02");
		Uri row = resolver.insert(CwbProvider.VehicleTable.CONTENT_URI, values);
		assertEquals("赣A12345", plate(row));

		values.put(CwbProvider.VehicleTable.PLATE_NUMBER, "赣A54321");
		String[] id = { String.valueOf(ContentUris.parseId(row)) };
		// The same values are reused with only the plate changed; exactly one row matches the id,
		// so the update count is 1.
		assertEquals(1, resolver.update(CwbProvider.VehicleTable.CONTENT_URI, values, "_id=?", id));
		assertEquals("赣A54321", plate(row));

		assertEquals(1, resolver.delete(CwbProvider.VehicleTable.CONTENT_URI, "_id=?", id));
		assertEquals(null, plate(row));
		// Back to the starting three rows: only the inserted row was removed.
		assertEquals(3, count(CwbProvider.VehicleTable.CONTENT_URI));
	}

	@Test
	public void aBatchReplacesTheLicenceAsBindingOneDoes() throws Exception {
		// Each pass clears the licence table and inserts one row, so the first licence is replaced
		// by the second.
		for (String lid : new String[] { "360102199001011234", "360102199002021234" }) {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			ops.add(ContentProviderOperation.newDelete(CwbProvider.LicenseTable.CONTENT_URI).build());
			ops.add(ContentProviderOperation.newInsert(CwbProvider.LicenseTable.CONTENT_URI)
					.withValue("_driver_id", "D1").withValue("_lid", lid).build());
			resolver.applyBatch(CwbProvider.AUTHORITY, ops);
		}
		Cursor cursor = resolver.query(CwbProvider.LicenseTable.CONTENT_URI, null, null, null, "_id");
		// Exactly one row left shows the second batch's delete removed the first batch's insert.
		assertEquals(1, cursor.getCount());
		assertTrue(cursor.moveToNext());
		assertEquals("360102199002021234", cursor.getString(cursor.getColumnIndex("_lid")));
		cursor.close();
	}

	@Test
	public void aFailingBatchLeavesNoneOfItsRows() throws Exception {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// The insert comes first so the test can see whether it survives the failure that follows.
		ops.add(ContentProviderOperation.newInsert(CwbProvider.UserTable.CONTENT_URI).withValue("_uid", "1001").build());
		// No user has the uid "none", so this delete removes 0 rows where 1 is expected, and
		// applyBatch throws OperationApplicationException.
		ops.add(ContentProviderOperation.newDelete(CwbProvider.UserTable.CONTENT_URI).withSelection("_uid=?",
				new String[] { "none" }).withExpectedCount(1).build());
		try {
			resolver.applyBatch(CwbProvider.AUTHORITY, ops);
			fail();
		} catch (OperationApplicationException expected) {
		}
		Cursor cursor = resolver.query(CwbProvider.UserTable.CONTENT_URI, null, null, null, "_id");
		// The user table is empty afterwards, so the insert that ran before the failing step was
		// undone with the rest of the batch.
		assertFalse(cursor.moveToNext());
		cursor.close();
	}
}
