package com.dream.cricket.predition.match.score.live.free.LiveScore.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dream.cricket.predition.match.score.live.free.R;

import unnamed.AdManager;
import unnamed.LiveLineFeverFragment;

/**
 * The launcher: fetches the ad settings, then shows the live line screen for the match id it was
 * started with (the "MatchId" extra).
 */
public class Dream_Cricket_IO_HomeActivity extends FragmentActivity {

    public static String matchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        matchId = getIntent().getStringExtra("MatchId");
        AdManager.getInstance().configUrl = getString(R.string.settings_url);
        AdManager.getInstance().fetchSettings(this, new AdManager.AdCallback() {
            @Override
            public void onFinished() {
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new LiveLineFeverFragment())
                            .commitAllowingStateLoss();
                }
            }
        });
    }
}
