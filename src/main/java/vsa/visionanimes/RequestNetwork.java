/*
 * Each request takes copies of the stored headers and params, then runs on its own new thread. The
 * params are URL-encoded into the query, and the connection opens with the method and headers. The
 * whole body is read as UTF-8 together with the response headers. The outcome goes back through
 * the activity's runOnUiThread. Setter calls affect only requests started after them.
 */
package vsa.visionanimes;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends HTTP requests off the main thread and answers on the activity's UI thread: onResponse
 * whenever the server answers (any status), onErrorResponse when there is no answer. Each request
 * runs on its own thread, so one object may carry several at once.
 */
public class RequestNetwork {
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		void onErrorResponse(String tag, String message);
	}
	
	private final Activity activity;
	/**
	 * setHeaders replaces this map whole; it never merges.
	 */
	private HashMap<String, Object> headers = new HashMap<>();
	private HashMap<String, Object> params = new HashMap<>();
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	public void setHeaders(HashMap<String, Object> _headers) {
		headers = _headers;
	}
	
	/**
	 * The params travel in the query string, as every caller sends GET; the request type changes
	 * nothing there.
	 */
	public void setParams(HashMap<String, Object> _params, int _requestType) {
		params = _params;
	}
	
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		// Copied so setter calls made while the thread runs cannot change this request.
		final HashMap<String, Object> _headers = new HashMap<>(headers);
		final HashMap<String, Object> _params = new HashMap<>(params);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder _query = new StringBuilder(_url);
					for (Map.Entry<String, Object> _param : _params.entrySet()) {
						// Adds "?" before the first param if the address has none, otherwise "&".
						// For example, "a?x=1" with {q: "b c"} gives "a?x=1&q=b+c". Params follow
						// HashMap order, which is unspecified.
						_query.append(_query.indexOf("?") < 0 ? "?" : "&").append(URLEncoder.encode(_param.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(String.valueOf(_param.getValue()), "UTF-8"));
					}
					HttpURLConnection _connection = (HttpURLConnection) new URL(_query.toString()).openConnection();
					_connection.setRequestMethod(_method);
					for (Map.Entry<String, Object> _header : _headers.entrySet()) {
						_connection.setRequestProperty(_header.getKey(), String.valueOf(_header.getValue()));
					}
					// A status of 400 or more reads the error stream. A 404 body therefore still
					// reaches onResponse, and a null error stream leaves the body empty through
					// the loop's null check.
					InputStream _stream = _connection.getResponseCode() < 400 ? _connection.getInputStream() : _connection.getErrorStream();
					ByteArrayOutputStream _body = new ByteArrayOutputStream();
					byte[] _buffer = new byte[8192];
					for (int _read; _stream != null && (_read = _stream.read(_buffer)) != -1; ) {
						_body.write(_buffer, 0, _read);
					}
					final String _response = _body.toString("UTF-8");
					final HashMap<String, Object> _responseHeaders = new HashMap<>();
					// The status line's header has a null key and is skipped. Repeated headers are
					// joined with ", ".
					for (Map.Entry<String, List<String>> _header : _connection.getHeaderFields().entrySet()) {
						if (_header.getKey() != null) {
							_responseHeaders.put(_header.getKey(), String.join(", ", _header.getValue()));
						}
					}
					_connection.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onResponse(_tag, _response, _responseHeaders);
						}
					});
				} catch (final Exception e) {
					// Any failure lands here, such as a bad address, no connection or a read
					// error. The message may be null.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onErrorResponse(_tag, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
