/*
 * Starts every activity declared in the manifest under Robolectric and checks that each one builds
 * a content view. All of them get the same set of intent extras and a base URL on the loopback
 * address.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;


import com.rendaza.milangames.Utility.AppConstent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        // Requests from the started screens go only to the loopback address.
        AppConstent.baseUrl = "http://127.0.0.1:9/Logins/";
        // One set of extras covers the keys the activities read. Each activity receives its own
        // copy through new Intent(extras).
        Intent extras = new Intent()
                .putExtra("name", "Ravi").putExtra("email", "r@x.in").putExtra("mobile", "9876543210")
                .putExtra("pass", "secret").putExtra("pin", "1234").putExtra("otp", "4321")
                .putExtra("id", "1").putExtra("title", "Kalyan");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo("com.rendaza.milangames", PackageManager.GET_ACTIVITIES).activities;
        // Pins the manifest's activity count, so adding or removing an activity means updating
        // this number.
        assertEquals(26, activities.length);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, new Intent(extras)).setup().get();
            assertNotNull(info.name, activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
