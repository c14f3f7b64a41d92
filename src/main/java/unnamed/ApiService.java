/*
 * Retrofit interface: the map is sent as form fields in a POST to livescore, and the answer is
 * parsed into a list of MatchPayload entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The live score API.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("livescore")
    Call<ArrayList<MatchPayload>> getLiveScore(@FieldMap HashMap<String, String> params);
}
