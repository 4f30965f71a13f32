/*
 * Keeps a single chat socket for the app through the getInstance singleton. init closes any
 * previous socket, registers its listeners and then connects. On connect it stores the socket id
 * in the application and emits join with the group id. Each of the four server events becomes a
 * broadcast that is sent from the main thread. desScoket removes all listeners and disconnects, so
 * calling init again replaces the connection instead of adding a second one.
 */
package com.garrezo.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garrezo.ConstGloble;
import com.garrezo.MyApplication;

import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.Iterator;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * 直播聊天：连上聊天服务器，记下连接 id，加入直播的群组；服务器推来的 chat、gift、nums、gold
 * 以同名广播发给直播页面，数据的每一项为广播的一个字符串参数
 */
public class ScoketUtil {

	private static ScoketUtil instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Socket socket;

	public static synchronized ScoketUtil getInstance() {
		if (instance == null) {
			instance = new ScoketUtil();
		}
		return instance;
	}

	public void init(final Context context, final String groupid) {
		desScoket();
		try {
			socket = IO.socket(ConstGloble.CHAT_SERVER_URL);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return;
		}
		// The listener captures this exact socket, so a later init that replaces the field cannot
		// make an old callback act on the new socket.
		final Socket joining = socket;
		socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				MyApplication.getInstance().scoket_id = joining.id();
				joining.emit("join", groupid);
			}
		});
		for (final String action : new String[]{ConstGloble.CHAT, ConstGloble.GIFT, ConstGloble.NUMS, ConstGloble.GOLD}) {
			socket.on(action, new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					JSONObject data = (JSONObject) args[0];
					final Intent intent = new Intent(action);
					// Every key of the payload becomes a string extra through optString, so
					// numbers and nested objects arrive as their text form.
					for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
						String key = keys.next();
						intent.putExtra(key, data.optString(key));
					}
					// Posting to the main-looper handler sends the broadcast from the main thread
					// rather than from the socket's callback thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							context.sendBroadcast(intent);
						}
					});
				}
			});
		}
		socket.connect();
	}

	public void desScoket() {
		if (socket != null) {
			socket.off();
			socket.disconnect();
			socket = null;
		}
	}
}
