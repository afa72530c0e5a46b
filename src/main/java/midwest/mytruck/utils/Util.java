/*
 * Static helpers shared by the screens; those that touch the signed-in user go through PrefManager
 * and so depend on MyTruckApplication having initialized it first. The HUD factories only build
 * the indicator, leaving show and dismiss to the caller.
 */
package midwest.mytruck.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.kaopiz.kprogresshud.KProgressHUD;

import midwest.mytruck.events.MyTruckEvents;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.ui.login.LoginActivity;

public class Util {

    public static KProgressHUD getProgressBar(Context context) {
        return KProgressHUD.create(context);
    }

    public static KProgressHUD getProgressBar(Context context, String label) {
        return KProgressHUD.create(context).setLabel(label);
    }

    /**
     * Forgets the stored user and opens the sign-in screen in a cleared task.
     */
    public static void doLogout(Context context) {
        // The user is cleared before the sign-in screen starts, so LoginActivity's check finds
        // nobody and shows the form instead of going straight home.
        PrefManager.clearUser();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * A new Entity carrying the stored user's login and password, left out when nobody is signed
     * in.
     */
    public static Entity getEntity() {
        Entity entity = new Entity();
        User user = PrefManager.getUser();
        if (user != null) {
            entity.setLogin(user.getUsername());
            entity.setPassword(user.getPassword());
        }
        return entity;
    }

    public static void showDialog(Context context, String message, final MyTruckEvents.DialogListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClicked();
                    }
                })
                .show();
    }
}
