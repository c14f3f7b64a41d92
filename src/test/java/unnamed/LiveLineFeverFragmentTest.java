/*
 * Robolectric tests of the live line screen, reached through Dream_Cricket_IO_HomeActivity for
 * match 1001: the activity fetches the settings from StandInBackend, then adds
 * LiveLineFeverFragment, which fetches and polls the score. launch waits until the first answer
 * fills the views and then stops the scheduler, so later answers arrive only when a test sends
 * one. send changes the backend's score, triggers one fetch and waits for a fresh addContent
 * marker, which shows that exact answer reached the screen. Views and state are read straight from
 * the fragment's fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.StandInBackend.idleFor;
import static unnamed.StandInBackend.idleUntil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dream.cricket.predition.match.score.live.free.LiveScore.activities.Dream_Cricket_IO_HomeActivity;
import com.dream.cricket.predition.match.score.live.free.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveLineFeverFragmentTest {

    @Rule
    public final StandInBackend backend = new StandInBackend();

    private ActivityController<Dream_Cricket_IO_HomeActivity> controller;
    private LiveLineFeverFragment fragment;
    /**
     * Numbers the markers, so each wait can only end on the answer its own send produced.
     */
    private int updates;

    /** Starts the app for match 1001 until the screen is filled, then stops the ticks. */
    private void launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dream_Cricket_IO_HomeActivity.class)
                .putExtra("MatchId", "1001");
        controller = Robolectric.buildActivity(Dream_Cricket_IO_HomeActivity.class, intent).setup();
        // The fragment exists only after the settings callback, and "India" in teamA shows the
        // first score answer has been applied.
        idleUntil(() -> (fragment = (LiveLineFeverFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.container)) != null && "India".contentEquals(fragment.teamA.getText()));
        // Polling stops so it can't overwrite what the tests set, and the short idle lets work
        // already queued settle.
        fragment.stopScheduler();
        idleFor(300);
    }

    @After
    public void stopTicks() {
        // fragment is null when launch failed before finding it.
        if (fragment != null) {
            fragment.stopScheduler();
        }
    }

    /** Changes the score and fetches it, waiting until the answer is on the screen. */
    private void show(String... namesAndValues) throws Exception {
        send(false, namesAndValues);
    }

    /** The same through a scheduler tick. */
    private void tick(String... namesAndValues) throws Exception {
        send(true, namesAndValues);
    }

    private void send(boolean tick, String... namesAndValues) throws Exception {
        String marker = "update " + ++updates;
        backend.score(namesAndValues);
        // Written after the caller's values, so seeing the marker means the rest of the answer was
        // rendered too.
        backend.score("addContent", marker);
        if (tick) {
            // onSchedulerTick runs the fetch as the polling scheduler would, while fetchMatchScore
            // fetches directly.
            fragment.onSchedulerTick();
        } else {
            fragment.fetchMatchScore();
        }
        // idleUntil lets the main looper run, so the client's posted callbacks execute until the
        // marker appears.
        idleUntil(() -> marker.contentEquals(fragment.addContent.getText()));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void startShowsLiveLineAfterSettingsFetched() throws Exception {
        launch();
        // The settings request, which carries the package name, is the first one the server
        // receives.
        assertTrue(backend.server.takeRequest().getPath().startsWith("/settings?packageName=" + StandInBackend.PACKAGE));
        assertEquals("1001", Dream_Cricket_IO_HomeActivity.matchId);
        assertTrue(controller.get().getSharedPreferences(StandInBackend.PACKAGE, Context.MODE_PRIVATE)
                .getString("response", "").contains("admob-banner-1"));
    }

    @Test
    public void liveScoreFillsScreenAndFollowsIt() throws Exception {
        launch();
        // Worked values: 30 runs off 25 balls gives srStriker 120.0, the title gives Live and
        // C.RR(9.68), and overs are wrapped as Overs (15.3).
        assertEquals("150/4", text(fragment.score));
        assertEquals("180/6", text(fragment.scoreB));
        assertEquals("Australia", text(fragment.teamB));
        assertEquals("Overs (15.3)", text(fragment.overs));
        assertEquals("4", text(fragment.commentary));
        assertEquals("w", text(fragment.fourthBallScore));
        assertEquals("Kohli", text(fragment.strikerBatsman));
        assertEquals("Pandya", text(fragment.batsman));
        assertEquals("30", text(fragment.strikerRuns));
        assertEquals("25", text(fragment.strikerBalls));
        assertEquals("3", text(fragment.striker4s));
        assertEquals("1", text(fragment.strikerSix));
        assertEquals("120.0", text(fragment.srStriker));
        assertEquals("Starc 3.3-0-28-1", text(fragment.bowlerStatus));
        assertEquals("India needs 31 runs in 27 balls to win", text(fragment.target));
        assertEquals("Live", text(fragment.statusTitle));
        assertEquals("C.RR(9.68)", text(fragment.ccRunRate));
        // The rate of 45, favorite India and sessionBallX of 27 come from the rates part of the
        // same answer.
        assertEquals("45", text(fragment.rate));
        assertEquals("India", text(fragment.favorite));
        assertEquals("27", text(fragment.sessionBallX));
        assertEquals("India need 31 runs in 27 balls", text(fragment.summary));
        assertEquals(View.VISIBLE, fragment.odiLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.sixBallsCard.getVisibility());
        assertEquals(View.VISIBLE, fragment.addContent.getVisibility());
        assertNotNull(fragment.teamAImage.getDrawable());

        // Restarting the scheduler brings the changed score with no explicit fetch.
        backend.score("scoreA", "154/4", "overs", "15.4");
        fragment.startScheduler();
        idleUntil(() -> "154/4".contentEquals(fragment.score.getText()));
        assertEquals("Overs (15.4)", text(fragment.overs));
    }

    @Test
    public void pullToRefreshFetchesAtOnceAndStopsIndicator() throws Exception {
        launch();
        int requests = backend.server.getRequestCount();
        backend.score("scoreA", "151/4");
        // The indicator is turned on, then the refresh listener is read from the layout's private
        // field and called, acting as a pull.
        fragment.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(fragment.swipeRefresh, "mListener")).onRefresh();
        idleUntil(() -> "151/4".contentEquals(fragment.score.getText()));
        // Exactly one extra request is sent, and the indicator is off once the answer is shown.
        assertEquals(requests + 1, backend.server.getRequestCount());
        assertFalse(fragment.swipeRefresh.isRefreshing());
    }

    @Test
    public void speakerSpeaksNewCommentaryOnlyWhenChecked() throws Exception {
        launch();
        // With the speaker off, nothing is spoken. After the click, commentary "4" is spoken as "4
        // run" and "Dot ball" as it stands.
        show("commentary", "Wide");
        assertNull(shadowOf(fragment.tts).getLastSpokenText());
        fragment.speakerCheckBox.performClick();
        show("commentary", "4");
        assertEquals("4 run", shadowOf(fragment.tts).getLastSpokenText());
        show("commentary", "Dot ball");
        assertEquals("Dot ball", shadowOf(fragment.tts).getLastSpokenText());
    }

    @Test
    public void commentaryBlinksWhenItChangesOnly() throws Exception {
        launch();
        List<Animation> started = new ArrayList<>();
        int[] cleared = {0};
        // This view records animation calls rather than running them.
        fragment.commentary = new TextView(fragment.getActivity()) {
            @Override
            public void startAnimation(Animation animation) {
                started.add(animation);
            }

            @Override
            public void clearAnimation() {
                cleared[0]++;
            }
        };
        // A changed commentary starts blinkAnimation, which swings through
        // OscillatingInterpolator; an unchanged answer starts nothing and clears the animation
        // once.
        show("commentary", "Wide");
        assertEquals(Collections.singletonList(fragment.blinkAnimation), started);
        assertTrue(fragment.blinkAnimation.getInterpolator() instanceof OscillatingInterpolator);
        assertEquals(0, cleared[0]);
        show();
        assertEquals(1, started.size());
        assertEquals(1, cleared[0]);
    }

    @Test
    public void breakWithTargetDoubleZeroAsksForInterstitial() throws Exception {
        launch();
        int requests = AdManager.interstitialCounter;
        // Innings break with target 120 requests no interstitial, while Drinks time with target
        // "00" adds one to interstitialCounter.
        show("commentary", "Innings break", "target", "120");
        assertEquals(requests, AdManager.interstitialCounter);
        show("commentary", "Drinks time", "target", "00");
        assertEquals(requests + 1, AdManager.interstitialCounter);
    }

    @Test
    public void promotionShowsOnlyAtTheIntervalAndOpensItsLink() throws Exception {
        launch();
        // refreshCount is reset so the interval is counted from this test's ticks.
        fragment.refreshCount = 0;
        // With flag 1 and interval 2, the first tick shows nothing and the second shows the
        // promotion.
        backend.score("promoFlag", "1", "promoInterval", "2", "promoMessage", "New app", "promoLink", "http://127.0.0.1/promo");
        tick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tick();
        AlertDialog promotion = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New app", shadowOf(promotion).getMessage().toString());
        tick();
        show();
        // Only one dialog was shown, so neither the third tick nor the direct fetch repeated it;
        // Open then starts a view intent for promoLink.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        promotion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/promo", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void footerValuesAreSavedOnlyWhenTheyChange() throws Exception {
        launch();
        // The first answer's footer was already stored under starMainfooter.
        SharedPreferences stored = fragment.preferences;
        assertEquals("Live line by Dream Cricket", stored.getString("starMainfooter", ""));
        int[] edits = {0};
        // A dynamic proxy forwards every call to the real preferences and counts the calls to
        // edit.
        fragment.preferences = (SharedPreferences) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SharedPreferences.class}, (proxy, method, args) -> {
                    if (method.getName().equals("edit")) {
                        edits[0]++;
                    }
                    return method.invoke(stored, args);
                });
        // An unchanged answer makes no edit, while a new footerText makes exactly one and is
        // stored.
        show();
        assertEquals(0, edits[0]);
        show("footerText", "New footer");
        assertEquals(1, edits[0]);
        assertEquals("New footer", stored.getString("starMainfooter", ""));
    }

    @Test
    public void errorAnswerShowsApiErrorAndOfflineSendsNothing() throws Exception {
        launch();
        // A 500 answer shows the api_error message in an alert.
        backend.scoreCode = 500;
        fragment.fetchMatchScore();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(fragment.getString(R.string.api_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ConnectivityManager cm = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, startScheduler shows a toast and leaves mScheduler null, and fetchMatchScore
        // sends no request.
        shadowOf(cm).setActiveNetworkInfo(null);
        int requests = backend.server.getRequestCount();
        fragment.startScheduler();
        assertEquals("No internet! Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(fragment.mScheduler);
        fragment.fetchMatchScore();
        idleFor(300);
        assertEquals(requests, backend.server.getRequestCount());
    }

    @Test
    public void pollingFollowsLifecycleAndPauseShutsSpeechDown() {
        launch();
        // pause drops the scheduler and shuts down speech, resume makes a new scheduler, and stop
        // after pause leaves none.
        controller.pause();
        assertNull(fragment.mScheduler);
        assertTrue(shadowOf(fragment.tts).isShutdown());
        controller.resume();
        assertNotNull(fragment.mScheduler);
        controller.pause().stop();
        assertNull(fragment.mScheduler);
    }

    @Test
    public void screenShowsNativeBannerNativeAdAndPreloadsInterstitial() {
        launch();
        // The interstitial is preloaded, the native banner slot holds an AdMob banner, and the
        // native slot's headline shows the AdMob native unit id.
        idleUntil(() -> AdManager.getInstance().admobInterstitialAd.isLoaded());
        ViewGroup nativeBanner = fragment.rootView.findViewById(R.id.nativeBanner_container);
        assertTrue(nativeBanner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        ViewGroup nativeAd = fragment.rootView.findViewById(R.id.native_adplaceholder);
        assertEquals("admob-native-1", ((TextView) nativeAd.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void commentaryScrollsInsideOuterScrollView() {
        launch();
        ViewGroup parent = (ViewGroup) fragment.commentary.getParent();
        // disallowsIntercept turns true after a touch down on commentary and false again after a
        // move on scrollView.
        fragment.commentary.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(disallowsIntercept(parent));
        fragment.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        assertFalse(disallowsIntercept(parent));
    }

    private static boolean disallowsIntercept(ViewGroup group) {
        // Reads the group's private flags field by reflection and tests one bit of it.
        return ((int) ReflectionHelpers.getField(group, "mGroupFlags") & 0x80000) != 0;
    }

    @Test
    public void testMatchShowsTestLayoutOthersTheLimitedOversOne() throws Exception {
        launch();
        // matchType Test shows testLayout, filled from the test fields, and hides odiLayout; ODI
        // swaps them back.
        show("matchType", "Test", "testTeamA", "England", "drawRateB", "12");
        assertEquals(View.VISIBLE, fragment.testLayout.getVisibility());
        assertEquals(View.GONE, fragment.odiLayout.getVisibility());
        assertEquals("England", text(fragment.testTeamA));
        assertEquals("12", text(fragment.drawRateB));
        show("matchType", "ODI");
        assertEquals(View.GONE, fragment.testLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.odiLayout.getVisibility());
    }

    @Test
    public void targetMessageHiddenForZeroOrEmptyAndKeptForDoubleZero() throws Exception {
        launch();
        // Target "00" keeps the line with 31 runs, "120" shows 21 runs, and "0" or "" hides it;
        // bowler "0" hides the six-balls card and the live label.
        show("target", "00", "scoreA", "160/4");
        assertEquals(View.VISIBLE, fragment.target.getVisibility());
        assertEquals("India needs 31 runs in 27 balls to win", text(fragment.target));
        show("target", "0");
        assertEquals(View.GONE, fragment.target.getVisibility());
        show("target", "120");
        assertEquals(View.VISIBLE, fragment.target.getVisibility());
        assertEquals("India needs 21 runs in 27 balls to win", text(fragment.target));
        show("target", "");
        assertEquals(View.GONE, fragment.target.getVisibility());
        show("bowler", "0");
        assertEquals(View.GONE, fragment.sixBallsCard.getVisibility());
        assertEquals(View.GONE, fragment.liveLabel.getVisibility());
    }

    @Test
    public void strikeRatesAreRunsPerHundredBalls() throws Exception {
        launch();
        // The runs pair comes first, then the balls pair, with the other batsman first in each:
        // the striker's 50 off 40 gives 125.0, and the other's 7 off 14 gives 50.0.
        show("runsAndBalls", "7,50|14,40");
        assertEquals("125.0", text(fragment.srStriker));
        assertEquals("50.0", text(fragment.srOther));
        // A zero ball count gives 2.147483647E9, which is Integer.MAX_VALUE shown as a double,
        // while the striker's 9 off 4 gives 225.0.
        show("runsAndBalls", "5,9|0,4");
        assertEquals("225.0", text(fragment.srStriker));
        assertEquals("2.147483647E9", text(fragment.srOther));
        // A single runs value that isn't a number sets both rates to 0.0.
        show("runsAndBalls", "x,9|1,4");
        assertEquals("0.0", text(fragment.srStriker));
        assertEquals("0.0", text(fragment.srOther));
    }

    @Test
    public void lastBallsFillCellsAndDashesChangeNothing() throws Exception {
        launch();
        // Cells fill from the left and Wd shows as wd; the fourth cell keeps w from the earlier
        // answer, and a dash-only text changes no cell.
        show("lastBalls", "2-Wd-1");
        assertEquals("2", text(fragment.firstBallScore));
        assertEquals("wd", text(fragment.secondBallScore));
        assertEquals("1", text(fragment.thirdBallScore));
        assertEquals("w", text(fragment.fourthBallScore));
        show("lastBalls", "------");
        assertEquals("2", text(fragment.firstBallScore));
        assertEquals("4", text(fragment.sixthBallScore));
    }

    @Test
    public void titleShowsCurrentAndRequiredRates() throws Exception {
        launch();
        // Before "|" come the status and then the C.RR and R.RR values, each wrapped for its
        // label; without R.RR the required rate reads RR(0.0).
        show("title", "Live C.RR:5.2,R.RR:7.1|x");
        assertEquals("Live", text(fragment.statusTitle));
        assertEquals("C.RR(5.2)", text(fragment.ccRunRate));
        assertEquals("RR(7.1)", text(fragment.runRate));
        show("title", "Live C.RR:6.3|x");
        assertEquals("C.RR(6.3)", text(fragment.ccRunRate));
        assertEquals("RR(0.0)", text(fragment.runRate));
        // Text with no rates still sets the status to what comes before "|".
        show("title", "Stumps|Day 1");
        assertEquals("Stumps", text(fragment.statusTitle));
    }
}
