package vsa.visionanimes;

import android.net.Uri;
import android.os.Bundle;

/**
 * Search results: HomeActivity passes the typed text as the "url" extra. The text becomes the
 * title and the search feed the list of AnimesRecentesActivity, whose grid shows the matches.
 */
public class PesquisarActivity extends AnimesRecentesActivity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		getIntent().putExtra("name", getIntent().getStringExtra("url"));
		getIntent().putExtra("url", "https://www.anime-api.example:443/animes/pesquisar?q=".concat(Uri.encode(getIntent().getStringExtra("url"))));
		super.onCreate(_savedInstanceState);
	}
}
