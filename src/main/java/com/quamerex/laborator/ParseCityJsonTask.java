/*
 * Downloads a JSON configuration in the background, walks its "Users" array and stores three
 * strings per entry in private shared preferences under the keys id, dialog and banner.
 * doInBackground hands control to fetchCities, and onPostExecute passes that method's null result
 * to a hook with no body, so the only lasting effect of running the task is the preferences write.
 */
package com.quamerex.laborator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.team.laborator.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseCityJsonTask extends AsyncTask {
    private String url = "http://api.lab-config.example/config.json";
    private Context context;
    final String tag = "AsyncTaskParseJson.java";

    public ParseCityJsonTask(Context context){this.context = context;}

    /**
     * Every entry writes the same three keys, so the last entry decides what stays stored: entries
     * with city_id 1 then 2 leave the resource strings in place. Any exception during the fetch or
     * parsing ends the loop early and keeps whatever earlier entries wrote. The method returns
     * null on every path.
     */
    protected String fetchCities(String... urls) {
        try {
            JSONArray jArray;
            JSONObject json = new JsonParser().getJsonFromUrl(url);
            jArray = json.getJSONArray("Users");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                int city_id = jObject.getInt("city_id");
                String city_name = jObject.getString("city_name");
                String city_dialog = jObject.getString("city_dialog");
                String city_banner = jObject.getString("city_banner");
                Log.e("appid",city_name);
                Log.e("appdialog",city_dialog);
                Log.e("appbanner",city_banner);
                // Only an id of exactly 1 copies the entry's own values; any other id writes the
                // app's string resources instead.
                if(city_id == 1){
                    Log.e("citycheck","yes");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("admobe", Context.MODE_PRIVATE);
                    //write data
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("id", city_name);
                    editor.putString("dialog", city_dialog);
                    editor.putString("banner", city_banner);
                    // apply() updates the in-memory preferences at once and writes to disk
                    // asynchronously, so this background thread does not wait on storage.
                    editor.apply();
                }else {
                    Log.e("citycheck","no");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("admobe", Context.MODE_PRIVATE);
                    //write data
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("id", context.getString(R.string.admob_id));
                    editor.putString("dialog", context.getString(R.string.admob_dialog));
                    editor.putString("banner", context.getString(R.string.admob_banner));
                    editor.apply();
                }
            }
        } catch (Exception e) {}
        return null;
    }

    protected void onCitiesFetched(String result) {
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // fetchCities reads the fixed url, not the task's params.
        return fetchCities();
    }

    @Override
    protected void onPostExecute(Object o) {
        // The value is always null here, because fetchCities returns null on every path.
        onCitiesFetched((String) o);
    }
}
