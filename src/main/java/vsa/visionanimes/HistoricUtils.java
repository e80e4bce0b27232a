package vsa.visionanimes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Stores one JSON-encoded map per key in the private "HistoricUtils" preferences file.
 */
public class HistoricUtils {
	
	private final String preference = "HistoricUtils";
	
	private final SharedPreferences pref;
	private final Gson gson = new Gson();
	
	public HistoricUtils(final Context context) {
		pref = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
	}
	
	public boolean contains(final String key) {
		return pref.contains(key);
	}
	
	public HashMap<String, Object> getItem(final String key) {
		// An unknown key yields "{}", which parses to an empty map, not null.
		return gson.fromJson(pref.getString(key, "{}"), new TypeToken<HashMap<String, Object>>(){}.getType());
	}
	
	
	public void saveItem(final String key, final HashMap<String, Object> value) {
		pref.edit().putString(key, gson.toJson(value)).apply();
	}
	
	
	public void deleteItem(final String key) {
		pref.edit().remove(key).apply();
	}
	
	
	/**
	 * Returns {position, duration} for a key; both stay 0 if the key is missing or a value is
	 * absent or not numeric.
	 */
	public int[] getTime(final String key) {
		int[] time = new int[2];
		
		try {
			final HashMap<String, Object> map = getItem(key);
			// Values are parsed as double, since Gson reads a stored number back as a decimal
			// such as "42000.0", and then narrowed to int.
			time[0] = (int) Double.parseDouble(map.get("position").toString());
			time[1] = (int) Double.parseDouble(map.get("duration").toString());
		}
		
		catch (final Exception ex) {
			// values that could not be read stay 0
		}
		
		return time;
	}
}
