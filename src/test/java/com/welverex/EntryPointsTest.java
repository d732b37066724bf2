/*
 * Checks both main activities, and every manifest activity under one package prefix, against the
 * stub server from AppTestSupport. One test clicks between the launcher tabs and checks that each
 * tab fragment is reused by hiding and showing, not added again. Another waits for the sns main
 * screen to show the signed-in nickname. The last sets up each matching activity and counts them.
 */
package com.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welverex.majiabao.base.BaseFragment;
import com.welverex.majiabao.home.fragment.PondFragment;
import com.welverex.majiabao.mine.fragment.MineFragment;
import com.welverex.sns.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EntryPointsTest extends AppTestSupport {

    @Test
    public void launcherAddsEachTabOnceAndSwitchesWithShowAndHide() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(com.welverex.majiabao.MainActivity.class);
        // The order mine, pond, mine visits the mine tab twice, so a second MineFragment would
        // appear if switching added fragments instead of showing the existing one.
        activity.findViewById(R.id.tv_tab_mine).performClick();
        activity.findViewById(R.id.tv_tab_pond).performClick();
        activity.findViewById(R.id.tv_tab_mine).performClick();

        // Glide adds a fragment of its own beside the tabs.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Dropping every fragment that is not a BaseFragment leaves only the tabs, in the order
        // they were added: pond first, then mine.
        fragments.removeIf(fragment -> !(fragment instanceof BaseFragment));
        assertEquals(2, fragments.size());
        assertTrue(fragments.get(0) instanceof PondFragment && fragments.get(0).isHidden());
        assertTrue(fragments.get(1) instanceof MineFragment && !fragments.get(1).isHidden());
        TextView nickname = fragments.get(1).getView().findViewById(R.id.tv_nickname);
        await(() -> nickname.length() > 0);
        assertEquals("林小雨", nickname.getText().toString());
    }

    @Test
    public void snsMainHostsTheMineTab() throws Exception {
        Activity activity = Robolectric.setupActivity(com.welverex.sns.activity.MainActivity.class);
        TextView nickname = activity.findViewById(R.id.nick_name_tv);
        await(() -> nickname.length() > 0);
        assertEquals("林小雨", nickname.getText().toString());
    }

    @Test
    public void opensAllBrinetixScreensWithTheirLayouts() throws Exception {
        int opened = 0;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : packageManager.getPackageInfo("com.welverex.sns", PackageManager.GET_ACTIVITIES).activities) {
            // Each such activity must build, put a view into its content and stay unfinished; the
            // fixed count then catches any activity the manifest gains or loses.
            if (info.name.startsWith("com.brinetix.")) {
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                assertNotNull(info.name, content.getChildAt(0));
                assertFalse(activity.isFinishing());
                opened++;
            }
        }
        assertEquals(41, opened);
    }
}
