/*
 * Closes the vehicle edit dialog without saving. mShowing is forced back to true before dismiss(),
 * because a failed save attempt leaves it false.
 */
package vip;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class SkipDialogListener implements DialogInterface.OnClickListener {
    final EditVehicleClickListener owner;

    SkipDialogListener(EditVehicleClickListener outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            Field field = dialogInterface.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, true);
            dialogInterface.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
