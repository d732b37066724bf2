/*
 * Runs the launcher activity and then the sns main activity under Robolectric, with the stub
 * server and sign-in from AppTestSupport. For each screen it reaches, it waits through await until
 * the screen has filled, then prints the texts of the visible views. The launcher is printed on
 * its first tab and again after each of the two other tab clicks.
 */
package com.welverex;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welverex.sns.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: `mvn -q test -Dtest=AppStart` runs both entry points in Robolectric against the stub
 * API server, signed in as user 10001, and prints what their screens show.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.setupActivity(com.welverex.majiabao.MainActivity.class);
        RecyclerView nearby = launcher.findViewById(R.id.rcy_nearby);
        // The nearby list fills only when the answer is handled on the main looper, so waiting for
        // its first child keeps the print from showing an empty list.
        await(() -> nearby.getChildCount() > 0);
        show("launcher, pond tab", launcher);
        for (int tab : new int[]{R.id.tv_tab_meet, R.id.tv_tab_mine}) {
            launcher.findViewById(tab).performClick();
            TextView sign = launcher.findViewById(R.id.tv_sign);
            // The meet tab has no text to wait for, so the condition holds at once there; the mine
            // tab waits until its sign text has arrived.
            await(() -> tab == R.id.tv_tab_meet || sign.length() > 0);
            show("launcher, " + ((TextView) launcher.findViewById(tab)).getText() + " tab", launcher);
        }
        Activity sns = Robolectric.setupActivity(com.welverex.sns.activity.MainActivity.class);
        TextView nickname = sns.findViewById(R.id.nick_name_tv);
        await(() -> nickname.length() > 0);
        show("sns main, mine tab", sns);
    }

    private static void show(String title, Activity activity) {
        System.out.println("===== " + title + " =====\n" + text(activity.getWindow().getDecorView()));
    }
}
