package com.dream.cricket.predition.match.score.live.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.cricket.predition.match.score.live.free.LiveScore.activities.Dream_Cricket_IO_HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start (see README), not a test: launches the launcher activity under Robolectric with the
 * match id of -DmatchId (default 1001), lets -Dseconds (default 6) of real time pass while the
 * main looper runs, then prints the screen: each shown view's id, type and text, and the latest
 * dialog and toast. The stand-in server must be running (start.sh starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLineStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dream_Cricket_IO_HomeActivity.class)
                .putExtra("MatchId", System.getProperty("matchId", "1001"));
        Activity activity = Robolectric.buildActivity(Dream_Cricket_IO_HomeActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 6);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        System.out.println("== screen: " + activity.getClass().getSimpleName() + " (MatchId " + Dream_Cricket_IO_HomeActivity.matchId + ")");
        print(activity.findViewById(android.R.id.content), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== latest dialog: " + (dialog == null ? "none" : dialog.isShowing() ? "showing" : "dismissed"));
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView(), "");
        }
        System.out.println("== latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
