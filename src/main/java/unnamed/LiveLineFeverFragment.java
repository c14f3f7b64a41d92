/*
 * Shows a live cricket score screen that polls a score service once a second and fills many views
 * from each response. onCreateView inflates and binds the views, loads ads and starts a
 * single-thread scheduler; each tick hops to the UI thread, bumps refreshCount and enqueues a
 * Retrofit request for the match id held by the home activity, while swipe-to-refresh sends the
 * same request without counting. Each response carries two JSON strings read with Gson: a score
 * envelope (scores, commentary, batsmen, last balls, target, promo and footer settings) and a
 * rates envelope for the rate and session views. previousStatus carries the last commentary
 * between responses so that a change can blink the commentary and, if the speaker box is checked,
 * speak it through TextToSpeech. onResume starts the scheduler and a fresh speech engine, and
 * onPause stops both, with onStop stopping the scheduler as well.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dream.cricket.predition.match.score.live.free.LiveScore.activities.Dream_Cricket_IO_HomeActivity;
import com.dream.cricket.predition.match.score.live.free.LiveScore.utility.Dream_Cricket_IO_CricketExpert;
import com.dream.cricket.predition.match.score.live.free.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveLineFeverFragment extends BaseLiveFragment {

    /**
     * Counts scheduled refreshes only; swipe-to-refresh calls fetchMatchScore directly and leaves
     * it unchanged. The promotion check compares it with the server's interval.
     */
    public int refreshCount = 0;
    /**
     * Batsmen card, shown whenever the runs part of runsAndBalls splits into at least one value.
     */
    public LinearLayout card;

    /**
     * Set by each parsed response to whether the commentary differs from the last one seen;
     * updateScoreViews reads it to choose between blinking and speaking, or clearing the
     * animation.
     */
    public boolean scoreChanged;
    public String currentStatus = "";
    /**
     * Empty until the first response, so that first response always counts as a change.
     */
    public String previousStatus = "";

    public ImageView teamAImage;
    public ImageView teamBImage;

    /**
     * Last team logo paths handed to Glide, kept so the once-a-second refresh does not reload an
     * unchanged image.
     */
    public String lastTeamAImageUrl = "";
    public String lastTeamBImageUrl = "";
    /**
     * Mirrors the speaker check box; speakBall does nothing while it is false.
     */
    public boolean speakEnabled =false;

    public View rootView;

    /**
     * Non-null exactly while a schedule is running; startScheduler uses it as the guard against
     * starting a second executor and stopScheduler sets it back to null.
     */
    public ScheduledExecutorService mScheduler;
    public ScheduledFuture<?> mSchedulerFuture;

    public TextView batsman,firstBallScore, secondBallScore, thirdBallScore, fourthBallScore, fifthBallScore, sixthBallScore;
    public NestedScrollView scrollView;
    public TextView commentary, addContent, statusTitle, score, teamA, teamB, overs, ccRunRate, runRate, scoreB, liveLabel, rate, rate2, favorite, sessionOver, session, sessionB, sessionRunX, sessionBallX, bowlerStatus, strikerRuns, strikerBatsman, strikerBalls, nonStrikerRuns, nonStrikerBalls, target;
    public TextView striker4s;
    public TextView nonStriker4s;
    public TextView strikerSix;
    public TextView nonStrikerSix;
    public TextView testTeamA;
    public TextView testTeamB;
    public TextView testTeamARate1;
    public TextView testTeamARate2;
    public TextView testTeamBRate1;
    public TextView testTeamBRate2;
    public TextView drawRateA;
    public TextView drawRateB;
    public TextView summary;
    public LinearLayout odiLayout;
    public LinearLayout testLayout;
    public TextView srStriker;
    public TextView srOther;

    public SwipeRefreshLayout swipeRefresh;
    public CardView sixBallsCard;
    public Animation blinkAnimation;
    public CheckBox speakerCheckBox;
    public TextToSpeech tts;
    public Context context;
    public SharedPreferences preferences;

    @Override
    public void onStop() {
        super.onStop();
        // onPause has usually stopped the scheduler already; the null check in stopScheduler makes
        // this second call do nothing.
        stopScheduler();
    }

    /**
     * Runs on the UI thread for each scheduler tick. Any exception from sending the request is
     * swallowed so the schedule keeps going.
     */
    public void refreshScore() {
        try {
            refreshCount = refreshCount + 1;
            fetchMatchScore();
        } catch (Exception e) {

        }
    }

    /**
     * Synchronized and guarded by the null check because both onCreateView and onResume call it;
     * without the guard a second executor would poll in parallel. The first tick runs at once and
     * then every second at a fixed rate.
     */
    public final synchronized void startScheduler() {

        if (getActivity()!= null) {
            if (isNetworkAvailable()) {
                if (mScheduler == null) {
                    Log.e("mScheduler ", " CALLED ");
                    mScheduler = Executors.newSingleThreadScheduledExecutor();
                    mSchedulerFuture = mScheduler.scheduleAtFixedRate(new Runnable() {
                        public void run() {
                            onSchedulerTick();
                        }
                    }, 0, 1, TimeUnit.SECONDS);
                }
            } else {
                // No schedule is created offline, so polling only starts again on a later call
                // such as the next onResume.
                showToast("No internet! Please try again");
            }
        }
    }

    public void onSchedulerTick() {
        // this method is called periodically by the scheduler
        if(getActivity()!=null) {
            // Tick runs on the executor thread, but the request's callbacks touch views, so the
            // refresh is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    refreshScore();
                }
            });
        }
    }

    /**
     * While a finger is on the commentary, the enclosing scroll view is told not to steal the
     * gesture, so the commentary text scrolls by itself; returning false lets the view still
     * handle the event.
     */
    public boolean onCommentaryTouch(View v, MotionEvent event) {
        commentary.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Returns without sending a request, and stops the refresh indicator, when getActivity() is
     * null or there is no network.
     */
    public void fetchMatchScore() {

        try {
            // The fragment can be detached between ticks; without an activity there is no context
            // for the views or error messages.
            if (getActivity() == null) {
                stopRefreshing(swipeRefresh);
                return;
            }
            if (!isNetworkAvailable()) {
                stopRefreshing(swipeRefresh);
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            // Match id is read from a static field of the home activity on each call, so changing
            // it there switches the match on the next tick.
            params.put("MatchId", "" + Dream_Cricket_IO_HomeActivity.matchId);
            getApiService(getBaseUrl()).getLiveScore(params).enqueue(new Callback<ArrayList<MatchPayload>>() {
                @Override
                public void onResponse(Call<ArrayList<MatchPayload>> call, Response<ArrayList<MatchPayload>> response) {
                    try {
                        // Only HTTP 200 is parsed; any other code shows the api_error message.
                        if (response.code() == 200) {
                            Gson gson = new Gson();

                            // An empty body list throws here, and the outer catch only stops the
                            // refresh indicator.
                            String scoreJson = response.body().get(0).getScoreJson();
                            ScoreEnvelope envelope = gson.fromJson(scoreJson, ScoreEnvelope.class);
                            // Version is parsed only as a check: a non-numeric value throws, the
                            // outer catch stops the indicator, and no view is updated for this
                            // response.
                            Integer.parseInt(envelope.getData().getVersion());

                            // match score data
                            if (response.body().get(0).getScoreJson() != null && response.body().get(0).getRatesJson() != null) {

                                LiveScoreData liveScoreData = envelope.getData();

                                InningsEnvelope inningsEnvelope = gson.fromJson(response.body().get(0).getRatesJson(), InningsEnvelope.class);
                                InningsData inningsData = inningsEnvelope.getData();

                                striker4s.setText(liveScoreData.getStrikerFours());
                                nonStriker4s.setText(liveScoreData.getNonStrikerFours());
                                strikerSix.setText(liveScoreData.getStrikerSixes());
                                nonStrikerSix.setText(liveScoreData.getNonStrikerSixes());

                                // Test matches switch to the layout with two rates per team plus
                                // draw rates; any other type shows the ODI layout and leaves the
                                // Test views untouched.
                                if (liveScoreData.getMatchType().equalsIgnoreCase("Test")) {
                                    odiLayout.setVisibility(View.GONE);
                                    testLayout.setVisibility(View.VISIBLE);
                                    testTeamA.setText(liveScoreData.getTestTeamA());
                                    testTeamB.setText(liveScoreData.getTestTeamB());
                                    testTeamARate1.setText(liveScoreData.getTestTeamARate1());
                                    testTeamARate2.setText(liveScoreData.getTestTeamARate2());
                                    testTeamBRate1.setText(liveScoreData.getTestTeamBRate1());
                                    testTeamBRate2.setText(liveScoreData.getTestTeamBRate2());
                                    drawRateA.setText(liveScoreData.getDrawRateA());
                                    drawRateB.setText(liveScoreData.getDrawRateB());
                                } else {
                                    testLayout.setVisibility(View.GONE);
                                    odiLayout.setVisibility(View.VISIBLE);
                                }

                                // Change detection is case-insensitive. Example: previous "Dot
                                // ball", new "dot ball" counts as unchanged, while "FOUR" after
                                // "dot ball" sets scoreChanged and becomes the new previous value.
                                if (previousStatus.equalsIgnoreCase("")) {
                                    scoreChanged = true;
                                    previousStatus = liveScoreData.getCommentary();
                                } else {
                                    currentStatus = liveScoreData.getCommentary();
                                    if (!currentStatus.equalsIgnoreCase(previousStatus)) {
                                        scoreChanged = true;
                                        previousStatus = liveScoreData.getCommentary();
                                    } else {
                                        scoreChanged = false;
                                    }
                                }

                                // add content
                                if (!TextUtils.isEmpty(liveScoreData.getAddContent())) {
                                    addContent.setVisibility(View.VISIBLE);
                                    addContent.setText(liveScoreData.getAddContent());
                                } else {
                                    addContent.setVisibility(View.GONE);
                                }

                                // Interstitial is requested when the commentary contains "break"
                                // or "time", the last balls are not "------", and the target is
                                // exactly "00". The check runs on every matching response, not
                                // once per break.
                                if ((liveScoreData.getCommentary().contains("break") || liveScoreData.getCommentary().contains("time")) && !liveScoreData.getLastBalls().equalsIgnoreCase("------") && "00".equalsIgnoreCase(liveScoreData.getTarget())) {
                                    AdManager.getInstance().showInterstitial(getActivity()
                                            , new AdManager.AdCallback() {
                                                @Override
                                                public void onFinished() {
                                                }
                                            });
                                }

                                // Scores, overs and the rest of the ball-by-ball views update only
                                // when the commentary is non-empty; the logos, title and later
                                // views update regardless.
                                if (commentary.getText() != null && liveScoreData.getCommentary().length() > 0) {
                                    score.setText(liveScoreData.getScoreA());
                                    scoreB.setText(liveScoreData.getScoreB());
                                    overs.setText("Overs (" + liveScoreData.getOvers().trim() + ")");
                                    updateScoreViews(liveScoreData);
                                }

                                if(getActivity()!=null) {
                                    // Glide loads the image base URL plus the path, with the
                                    // notification icon as both placeholder and error image,
                                    // centre-cropped.
                                    if (!TextUtils.isEmpty(liveScoreData.getTeamAImage()) && !liveScoreData.getTeamAImage().equals(lastTeamAImageUrl)) {
                                        lastTeamAImageUrl = liveScoreData.getTeamAImage();
                                        Glide.with(context).load(getImageBaseUrl() + liveScoreData.getTeamAImage()).apply((new RequestOptions()).placeholder(R.drawable.noti_icon).centerCrop().error(R.drawable.noti_icon)).into(teamAImage);
                                    }

                                    // Team B logo reloads only when its path differs from the last
                                    // one loaded.
                                    if (!liveScoreData.getTeamBImage().equals(lastTeamBImageUrl)) {
                                        lastTeamBImageUrl = liveScoreData.getTeamBImage();
                                        Glide.with(context).load(getImageBaseUrl() + liveScoreData.getTeamBImage()).apply((new RequestOptions()).placeholder(R.drawable.noti_icon).centerCrop().error(R.drawable.noti_icon)).into(teamBImage);
                                    }
                                }

                                // Title text before the first "|" is the status line. If "|" is
                                // missing, indexOf gives -1, substring throws, and the outer catch
                                // stops the indicator before any later view is set.
                                if (liveScoreData.getTitle().substring(0, liveScoreData.getTitle().indexOf("|")).contains("C.RR")) {

                                    String ccRRSpan = liveScoreData.getTitle().substring(0, liveScoreData.getTitle().indexOf("|"));

                                    // split takes a regular expression, in which "." matches any
                                    // character. Example: "Need 40 C.RR:5.2 R.RR:7.1" gives "Need
                                    // 40 " and ":5.2 R.RR:7.1".
                                    String[] rrCC = ccRRSpan.split("C.RR");

                                    // Drops the last character of the text before C.RR, e.g. the
                                    // space in "Need 40 ", leaving "Need 40".
                                    statusTitle.setText(rrCC[0].substring(0, rrCC[0].length() - 1));

                                    // Continuing the example: ":5.2 R.RR:7.1" splits into ":5.2 "
                                    // and ":7.1".
                                    String[] rr = rrCC[1].split("R.RR");

                                    String ccrr;
                                    String rrr = "0.0";

                                    // With ":" present, ccrr becomes "5.2 " and, when there is no
                                    // comma, rrr starts as the same value; a comma is removed from
                                    // ccrr while rrr keeps it.
                                    if (rr[0].contains(":")) {
                                        ccrr = rr[0].replace(":", "");

                                        if (ccrr.contains(",")) {
                                            ccrr = rr[0].replace(":", "");
                                            ccrr = ccrr.replace(",", "");

                                            rrr = rr[0].replace(":", "");
                                        } else {
                                            rrr = ccrr;
                                        }
                                    } else {
                                        // No ":" leaves ccrr as given and rrr at its "0.0"
                                        // default.
                                        ccrr = rr[0];
                                    }

                                    try {
                                        // With a second part, its ":"-stripped value replaces rrr,
                                        // so the example shows "C.RR(5.2)" and "RR(7.1)". If the
                                        // second part has no ":", rrr keeps the value from the
                                        // first part.
                                        if (rr.length >= 2 && rr[1] != null) {
                                            if (rr[1].contains(":")) {
                                                rrr = rr[1].replace(":", "");

                                                try {
                                                    if (rrr.contains(",")) {
                                                        rrr = rr[1].replace(":", "");

                                                        rrr = rrr.replace(",", "");
                                                    }
                                                } catch (Exception e) {
                                                    Log.d("", "");
                                                }
                                            }

                                            ccRunRate.setText("C.RR(" + ccrr.trim() + ")");
                                            runRate.setText("RR(" + rrr.trim() + ")");
                                        }
                                    } catch (Exception e) {
                                        Log.d("", "");
                                    }

                                    // Title with only a current rate shows it with "RR(0.0)".
                                    if (rr.length < 2) {
                                        ccRunRate.setText("C.RR(" + ccrr.trim() + ")");
                                        runRate.setText("RR(0.0)");
                                    }
                                } else {
                                    // No "C.RR" in the title: the whole text before "|" becomes
                                    // the status line and the run-rate views keep their earlier
                                    // text.
                                    statusTitle.setText(liveScoreData.getTitle().substring(0, liveScoreData.getTitle().indexOf("|")));
                                }
                                // Batsmen arrive as "X|Y": X goes to the striker name view and Y
                                // to the other batsman view. A missing "|" makes the substring
                                // throw.
                                strikerBatsman.setText(liveScoreData.getBatsmen().substring(0, liveScoreData.getBatsmen().indexOf("|")));
                                batsman.setText(liveScoreData.getBatsmen().substring(liveScoreData.getBatsmen().indexOf("|") + 1));

                                // runsAndBalls is "runs|balls", each side being
                                // "nonStriker,striker". For "12,30|10,25" the non-striker is 12
                                // off 10 and the striker 30 off 25. With no "," only the
                                // non-striker's value is set.
                                String strikerSplit = liveScoreData.getRunsAndBalls().substring(0, liveScoreData.getRunsAndBalls().indexOf("|"));

                                if (strikerSplit != null && strikerSplit.length() > 0) {

                                    // Split drops trailing empty strings, so a runs part of only
                                    // commas, such as ",", yields an empty array and hides the
                                    // card.
                                    String[] arr = strikerSplit.split(",");

                                    if (arr.length > 0) {
                                        if (arr[0] != null) {
                                            nonStrikerRuns.setText(arr[0]);
                                        }
                                        if (arr.length > 1 && arr[1] != null) {
                                            strikerRuns.setText(arr[1]);
                                        }
                                        card.setVisibility(View.VISIBLE);
                                    } else {

                                        card.setVisibility(View.GONE);
                                    }
                                }

                                // Balls part follows the "|", in the same non-striker, striker
                                // order as the runs.
                                String runSplit = liveScoreData.getRunsAndBalls().substring(liveScoreData.getRunsAndBalls().indexOf("|") + 1);

                                if (runSplit != null && runSplit.length() > 0) {

                                    String[] arr = runSplit.split(",");

                                    if (arr.length > 0) {
                                        if (arr[0] != null) {
                                            // Splits the balls part again rather than reusing arr;
                                            // the values are the same.
                                            nonStrikerBalls.setText(runSplit.split(",")[0]);
                                        }
                                        if (arr.length > 1 && arr[1] != null) {
                                            strikerBalls.setText(runSplit.split(",")[1]);
                                        }
                                    }
                                }
                                try {
                                    // Strike rate is computed from the text just set in the views.
                                    // Example: 30 runs off 25 balls gives 30 / 25.0 * 100 = 120.0,
                                    // cast to int 120 and shown as "120.0".
                                    if (!TextUtils.isEmpty(strikerRuns.getText()) && !TextUtils.isEmpty(strikerBalls.getText())) {
                                        double finalSR = (((Integer.parseInt(strikerRuns.getText().toString().trim()) / Double.valueOf(Integer.parseInt(strikerBalls.getText().toString().trim()))) * 100));
                                        // Casting truncates the fraction, and storing back into a
                                        // double makes the text end in ".0".
                                        finalSR = (int) finalSR;
                                        Log.e(" Srike rate ", "" + finalSR);
                                        srStriker.setText(finalSR + "");
                                    }

                                    if (!TextUtils.isEmpty(nonStrikerRuns.getText()) && !TextUtils.isEmpty(nonStrikerBalls.getText())) {
                                        double finalSR = (((Integer.parseInt(nonStrikerRuns.getText().toString().trim()) / Double.valueOf(Integer.parseInt(nonStrikerBalls.getText().toString().trim()))) * 100));
                                        finalSR = (int) finalSR;
                                        srOther.setText(finalSR + "");
                                    }
                                } catch (Exception e) {
                                    srOther.setText("0.0");
                                    srStriker.setText("0.0");
                                }
                                try {
                                    // Bowler text "0" leaves the previous bowler shown.
                                    if (liveScoreData.getBowler() != null && !liveScoreData.getBowler().equals("0")) {
                                        bowlerStatus.setText(liveScoreData.getBowler());
                                    }
                                    // Null, "" and "0" hide the target line; "00" leaves its
                                    // visibility and text as they were; any other value shows it.
                                    if (liveScoreData.getTarget() == null) {

                                        target.setVisibility(View.GONE);
                                    } else {
                                        if (liveScoreData.getTarget().equalsIgnoreCase("")) {

                                            target.setVisibility(View.GONE);
                                        } else if (liveScoreData.getTarget().equalsIgnoreCase("0")) {

                                            target.setVisibility(View.GONE);
                                        } else {
                                            if (!liveScoreData.getTarget().equalsIgnoreCase("00")) {

                                                target.setVisibility(View.VISIBLE);
                                                try {
                                                    // Runs are read as the text before "/" in each score
                                                    // view, e.g. "145/3" gives 145, and overs "12.3"
                                                    // split at "." give 12 and 3. Any parse failure
                                                    // leaves the earlier target text in place.
                                                    int firstInningsRuns = Integer.parseInt(scoreB.getText().toString().substring(0, scoreB.getText().toString().indexOf("/")));
                                                    int secondInningsRuns = Integer.parseInt(score.getText().toString().substring(0, score.getText().toString().indexOf("/")));
                                                    int targetRuns = Integer.parseInt(liveScoreData.getTarget());
                                                    int bowledOver = Integer.parseInt(liveScoreData.getOvers().substring(0, liveScoreData.getOvers().indexOf(".")));
                                                    int bowledBall = Integer.parseInt(liveScoreData.getOvers().substring(liveScoreData.getOvers().indexOf(".") + 1));
                                                    target.setText(liveScoreData.getTeamA() + " needs " + (firstInningsRuns - secondInningsRuns + 1) + " runs in " + (targetRuns - (6 * bowledOver) - bowledBall) + " balls to win");
                                                } catch (Exception e) {
                                                    Log.d("", "");
                                                }
                                            }
                                        }
                                    }

                                    // Rate and session views come from the second JSON string, the
                                    // rates envelope.
                                    rate2.setText(inningsData.getRate2());
                                    rate.setText(inningsData.getRate());
                                    session.setText(inningsData.getSession());
                                    sessionB.setText(inningsData.getSessionB());
                                    sessionOver.setText(inningsData.getSessionOver());
                                    favorite.setText(inningsData.getFavorite());
                                    summary.setText(inningsData.getSummary().trim());
                                    sessionRunX.setText(inningsData.getSessionRunX());
                                    sessionBallX.setText(inningsData.getSessionBallX());

                                    // Bowler "0" also hides the last-six-balls card and the live
                                    // label.
                                    if (liveScoreData.getBowler().equalsIgnoreCase("0")) {
                                        sixBallsCard.setVisibility(View.GONE);
                                        liveLabel.setVisibility(View.GONE);
                                    } else {
                                        sixBallsCard.setVisibility(View.VISIBLE);
                                        liveLabel.setVisibility(View.VISIBLE);
                                    }

                                    // Promotion is shown only when the flag equals
                                    // CommonValues.one and refreshCount equals the server's
                                    // interval. This class only ever increments refreshCount, so
                                    // the match happens at a single tick. A non-numeric interval
                                    // throws, and the catch just stops the indicator.
                                    if (liveScoreData.getPromoFlag() != null && liveScoreData.getPromoFlag().trim().equals(CommonValues.one)) {
                                        if (refreshCount == Integer.parseInt(liveScoreData.getPromoInterval().trim())) {
                                            if (!TextUtils.isEmpty(liveScoreData.getPromoLink()) && !TextUtils.isEmpty(liveScoreData.getPromoMessage())) {
                                                showPromotion(liveScoreData.getPromoMessage().trim(), liveScoreData.getPromoLink().trim());
                                            }
                                        }
                                    }

                                    // Footer values go to shared preferences under fixed keys;
                                    // empty values leave the stored ones unchanged.
                                    if (!TextUtils.isEmpty(liveScoreData.getFooterText())) {
                                        saveSetting("starMainfooter", liveScoreData.getFooterText());
                                    }
                                    if (!TextUtils.isEmpty(liveScoreData.getFooterUrl())) {
                                        saveSetting("starMainfooterurl", liveScoreData.getFooterUrl());
                                    }
                                    if (!TextUtils.isEmpty(liveScoreData.getFooterRedirect())) {
                                        saveSetting("starMainfooterredirect", liveScoreData.getFooterRedirect());
                                    }
                                    // Success and both catch paths end by stopping the swipe
                                    // indicator, so a pull-to-refresh never stays spinning after a
                                    // parsed response.
                                    stopRefreshing(swipeRefresh);
                                } catch (Exception e) {
                                    stopRefreshing(swipeRefresh);
                                }
                            }
                        } else {
                            showError(context, getString(R.string.api_error));
                        }
                    } catch (Exception e) {
                        stopRefreshing(swipeRefresh);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<MatchPayload>> call, Throwable t) {
                    // Network or conversion failure: the indicator stops and the current views
                    // keep their last values.
                    stopRefreshing(swipeRefresh);
                    Log.e("onFailure ", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.d("", "");
        }
    }

    /**
     * Must run before the first response arrives, because fetchMatchScore writes to these fields
     * without null checks. It also stores the activity as context for Glide and the error
     * messages.
     */
    public final void bindViews(View rootView) {
        testLayout = rootView.findViewById(R.id.llTest);
        odiLayout = rootView.findViewById(R.id.llODI);
        testTeamA = rootView.findViewById(R.id.TestTeamA);
        testTeamB = rootView.findViewById(R.id.TestTeamB);
        testTeamARate1 = rootView.findViewById(R.id.TestTeamARate1);
        testTeamARate2 = rootView.findViewById(R.id.TestTeamARate2);
        testTeamBRate1 = rootView.findViewById(R.id.TestTeamBRate1);
        testTeamBRate2 = rootView.findViewById(R.id.TestTeamBRate2);
        drawRateA = rootView.findViewById(R.id.drawRateA);
        drawRateB = rootView.findViewById(R.id.drawRateB);
        striker4s = rootView.findViewById(R.id.striker4s);
        nonStriker4s = rootView.findViewById(R.id.nonstriker4s);
        strikerSix = rootView.findViewById(R.id.strikerSix);
        nonStrikerSix = rootView.findViewById(R.id.nonstrikerSix);
        context = getActivity();
        LinearLayout mainLayout = rootView.findViewById(R.id.mainLLLy);
        speakerCheckBox = rootView.findViewById(R.id.Speaker);
        runRate = rootView.findViewById(R.id.RRR);
        scrollView = rootView.findViewById(R.id.scrollView);
        summary = rootView.findViewById(R.id.summary);
        srStriker = rootView.findViewById(R.id.srStriker);
        srOther = rootView.findViewById(R.id.srOther);
        addContent = rootView.findViewById(R.id.addContent);

        teamA = rootView.findViewById(R.id.teama);
        teamB = rootView.findViewById(R.id.teamb);
        overs = rootView.findViewById(R.id.overs);
        ccRunRate = rootView.findViewById(R.id.ccRR);
        score = rootView.findViewById(R.id.score);
        scoreB = rootView.findViewById(R.id.scoreb);
        liveLabel = rootView.findViewById(R.id.liveTxt);
        rate = rootView.findViewById(R.id.rate);
        rate2 = rootView.findViewById(R.id.rate2);
        favorite = rootView.findViewById(R.id.fav);
        sessionOver = rootView.findViewById(R.id.sessionover);
        session = rootView.findViewById(R.id.session);
        sessionB = rootView.findViewById(R.id.sessionb);
        sessionRunX = rootView.findViewById(R.id.sessionrunx);
        sessionBallX = rootView.findViewById(R.id.sessionballx);
        statusTitle = rootView.findViewById(R.id.title);
        bowlerStatus = rootView.findViewById(R.id.bowlerstatus);
        strikerBatsman = rootView.findViewById(R.id.strikerbatsman);
        batsman = rootView.findViewById(R.id.batsman);
        strikerRuns = rootView.findViewById(R.id.strikerruns);
        strikerBalls = rootView.findViewById(R.id.strikerballs);
        nonStrikerRuns = rootView.findViewById(R.id.nonstrikerruns);
        nonStrikerBalls = rootView.findViewById(R.id.nonstrikerballs);
        sixBallsCard = rootView.findViewById(R.id.layout6Balls);
        target = rootView.findViewById(R.id.target);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        firstBallScore = rootView.findViewById(R.id.textFirstballScore);
        secondBallScore = rootView.findViewById(R.id.textSecondballScore);
        thirdBallScore = rootView.findViewById(R.id.textThirdballScore);
        fourthBallScore = rootView.findViewById(R.id.textFourthballScore);
        fifthBallScore = rootView.findViewById(R.id.textFifthballScore);
        sixthBallScore = rootView.findViewById(R.id.textSixthballScore);
        teamAImage = rootView.findViewById(R.id.img_teamA);
        teamBImage = rootView.findViewById(R.id.img_teamB);

        card = rootView.findViewById(R.id.card_view2222);

        commentary = rootView.findViewById(R.id.textView99);
        // Lets the commentary TextView scroll its own text, which the two touch listeners below
        // coordinate with the outer scroll view.
        commentary.setMovementMethod(new ScrollingMovementMethod());

        speakerCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSpeakerToggled(v);
            }
        });

        // Touching the outer scroll view gives interception back to the parent, undoing what a
        // commentary touch disabled.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return onScrollTouch(v, event);
            }
        });

        commentary.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return onCommentaryTouch(v, event);
            }
        });

        AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        // Blink animation is started on the commentary by updateScoreViews when the commentary
        // changes.
        blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends one request straight away; refreshCount is not increased,
                // so promotion timing counts only scheduled ticks.
                fetchMatchScore();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorAccent,
                R.color.colorPrimary);
    }

    /**
     * Reads the box state on each click instead of toggling, so the flag cannot drift from the
     * box.
     */
    public void onSpeakerToggled(View v) {
        speakEnabled = speakerCheckBox.isChecked();
    }

    public boolean onScrollTouch(View v, MotionEvent event) {
        commentary.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    /**
     * Writes only when the stored value is empty or differs, so the footer values sent every
     * second do not cause a write each time. Does nothing until preferences are set in
     * onCreateView.
     */
    public void saveSetting(String key, String value) {

        if(preferences == null) return;

        if (TextUtils.isEmpty(preferences.getString(key,""))) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }else {
            if (!preferences.getString(key,"").equals(value)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    public void onTtsInit(int status) {
        // Any status other than ERROR sets UK English as the speech language.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.UK);
        }
    }

    public void updateScoreViews(LiveScoreData liveScoreData) {
        commentary.setText(liveScoreData.getCommentary());
        teamA.setText(liveScoreData.getTeamA());
        teamB.setText(liveScoreData.getTeamB());

        // Last balls are split on "-". Example: "1-4-W-0-6-2" fills all six views, lower-cased to
        // "1","4","w","0","6","2"; a shorter list leaves the remaining views with their previous
        // text.
        if (liveScoreData.getLastBalls() != null || !TextUtils.isEmpty(liveScoreData.getLastBalls())) {
            String last6overs = liveScoreData.getLastBalls();
            String[] balls = last6overs.split("-");
            if (balls.length > 0) {
                firstBallScore.setText(balls[0].toLowerCase());
                if (balls.length > 1) {
                    secondBallScore.setText(balls[1].toLowerCase());
                }
                if (balls.length > 2) {
                    thirdBallScore.setText(balls[2].toLowerCase());
                }
                if (balls.length > 3) {
                    fourthBallScore.setText(balls[3].toLowerCase());
                }
                if (balls.length > 4) {
                    fifthBallScore.setText(balls[4].toLowerCase());
                }
                if (balls.length > 5) {
                    sixthBallScore.setText(balls[5].toLowerCase());
                }
            }
        }

        // A changed commentary blinks with OscillatingInterpolator(.1, 15) and is spoken. An
        // unchanged one clears the animation, so the blink stops at the next response with no
        // change.
        if (scoreChanged) {
            if (blinkAnimation != null) {
                blinkAnimation.setInterpolator(new OscillatingInterpolator(.1, 15));
                commentary.startAnimation(blinkAnimation);

                speakBall(liveScoreData.getCommentary());
            }
        } else {
            if (blinkAnimation != null) {
                commentary.clearAnimation();
            }
        }
    }

    public final void stopScheduler() {
        if (mScheduler != null) {
            // Cancelling with interrupt and shutting down stops the ticks; clearing mScheduler
            // lets the next startScheduler build a new executor.
            mSchedulerFuture.cancel(true);
            mScheduler.shutdownNow();
            mScheduler = null;
        }
    }

    public final void speakBall(String speakBall) {
        try {
            if(speakEnabled) {
                String ballToSpeak = speakBall;

                // Exact "4-4-4" and "6-6-6" become "4 run" and "6 run" and are spoken through the
                // else branch, because the digit check below tests the original text.
                if (ballToSpeak.equalsIgnoreCase("4-4-4")) {
                    ballToSpeak = "4 run";
                } else if (ballToSpeak.equalsIgnoreCase("6-6-6")) {
                    ballToSpeak = "6 run";
                }

                // A single digit from 0 to 6, or CommonValues.one, gets " run" appended, e.g. "4"
                // is spoken as "4 run". QUEUE_FLUSH drops any speech still playing. A null tts
                // throws, and the catch keeps the refresh going.
                if (speakBall.equalsIgnoreCase("0") || speakBall.equalsIgnoreCase(CommonValues.one) || speakBall.equalsIgnoreCase("2") || speakBall.equalsIgnoreCase("3") || speakBall.equalsIgnoreCase("4") || speakBall.equalsIgnoreCase("5") || speakBall.equalsIgnoreCase("6")) {
                    tts.speak(ballToSpeak + " run", TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    tts.speak("" + ballToSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } catch (Exception e) {
            Log.d("", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dream_cricket_live_io_fragment_live_line_fever, container, false);

        // Preferences must be assigned before the first response; saveSetting skips writes while
        // they are null.
        preferences = Dream_Cricket_IO_CricketExpert.getInstance().getPreferences();

        // Views are bound before startScheduler so the first tick's response finds them set.
        bindViews(rootView);
        AdManager.getInstance().loadNativeBannerAds(getActivity()
                , rootView.findViewById(R.id.nativeBanner_container)
                , AdManager.admobBanner1
                , AdManager.facebookNativeBanner1);

        AdManager.getInstance().loadNativeAds(getActivity()
                , rootView.findViewById(R.id.native_adplaceholder)
                , AdManager.admobNative1
                , AdManager.nativeAdId);

        AdManager.getInstance()
                .loadInterstitialAds(getActivity()
                        , AdManager.admobInterstitial1
                        , AdManager.facebookInterstitial1);

        // Starts polling when the view is created; the onResume that follows reuses this schedule
        // because of the null guard.
        startScheduler();

        // Handler created here posts to the main thread, so onDelayedLoad runs on the UI thread
        // one second after the view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedLoad();
            }
        }, 1000);


        return rootView;
    }

    public void onDelayedLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Scheduler is stopped before the speech engine is shut down. The field is not cleared, so
        // a speakBall call before the next onResume uses the shut-down engine and is caught there.
        stopScheduler();
        if (tts != null) {
            tts.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        startScheduler();
        // A new engine is created on every call, and onPause shuts down the previous one. The
        // language is set only if initialisation did not fail.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onTtsInit(status);
            }
        });
        super.onResume();
    }

}
