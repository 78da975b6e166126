/*
 * Reads the current customer from the app database, taking the first stored Customer row, and
 * getCustomerId maps a missing customer to "-1".
 */
package data;

import android.content.Context;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.orm.db.DataBase;
import com.evderen.cwb.model.Customer;

import java.util.ArrayList;

public class CustomerUtils {
    private static DataBase database;
    public static Customer getCustomer(Context context) {

        database = CwbApplication.getDatabase();
        ArrayList<Customer> liteQR = database.queryAll(Customer.class);
        // With several rows, whichever queryAll returns first wins; with none, null is returned.
        if (liteQR.size() > 0) {
            return liteQR.get(0);
        } else {
            return null;
        }
    }

    public static String getCustomerId(Context context) {
        Customer customer = getCustomer(context);
        // "-1" is returned when no customer is stored, so callers must check for it before using
        // the id.
        return customer != null ?customer.getId(): "-1";
    }
}
