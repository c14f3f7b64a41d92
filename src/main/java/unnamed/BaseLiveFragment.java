/*
 * Helpers shared by the live fragments: a network check passed on to AdManager, a toast, an
 * OK-only alert, stopping a refresh indicator, a promotion dialog that opens a link, and the
 * ApiService client with its base URLs. None of them keeps state of its own, and those that use
 * getActivity need the fragment to be attached.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dream.cricket.predition.match.score.live.free.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The live screens' base: the shared network, message and API helpers.
 */
public abstract class BaseLiveFragment extends Fragment {

    public boolean isNetworkAvailable() {
        return AdManager.getInstance().isNetworkAvailable(getActivity());
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showError(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Accepts null and then does nothing.
     */
    public void stopRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void showPromotion(String message, final String link) {
        // Only Open acts, by starting a view intent for the link; closing the dialog any other way
        // opens nothing.
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton("Open", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        }).show();
    }

    /**
     * Answers are delivered on the main thread, as Retrofit does on a phone, because the callbacks
     * fill views.
     */
    public ApiService getApiService(String baseUrl) {
        // A new client is built on each call, and its callbacks are posted through this handler.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    /**
     * Both base URLs come from string resources, so they can change without code edits.
     */
    public String getBaseUrl() {
        return getString(R.string.api_base_url);
    }

    public String getImageBaseUrl() {
        return getString(R.string.image_base_url);
    }
}
