/*
 * Stand-in, on this machine, for the two servers the app talks to: the analytics service that
 * VservAgent reports to (/market/analytic/track.php) and the campaign server that Share Story posts
 * to (/campaign/ByteImg.aspx). The emulator reaches it as its http proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so requests arrive with their full URL and none leaves this machine.
 * Start: java -cp kellogs-stubs.jar stubs.StubServer PORT. Stories are stored in the folder that
 * -Dstories.dir names (default: stories), as N.txt (name, city, story) and N.image (the posted bytes).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class StubServer
{
	static int lastAnalyticId = 0;

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/market/analytic/track.php", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				System.out.println("analytics: " + exchange.getRequestURI());
				exchange.getResponseHeaders().set("X-VSER-ANALYTIC-ID", analyticId(params(exchange).get("uId")));
				reply(exchange, 200, new byte[0]);
			}
		});
		server.createContext("/campaign/ByteImg.aspx", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				System.out.println("campaign: " + exchange.getRequestURI());
				String link = exchange.getRequestHeaders().getFirst("Host") + "/campaign/stories/"
						+ store(params(exchange), readAll(exchange.getRequestBody())) + ".txt";
				reply(exchange, 200, link.getBytes("UTF-8"));
			}
		});
		server.start();
		System.out.println("StubServer on 127.0.0.1:" + port);
		return server;
	}

	/** A new id when the app has none yet (uId empty), else the id it sent. */
	static synchronized String analyticId(String uId)
	{
		return uId == null || uId.length() == 0 ? String.valueOf(++lastAnalyticId) : uId;
	}

	static File storiesDir()
	{
		return new File(System.getProperty("stories.dir", "stories"));
	}

	/** Stores a story under the next free number, which it returns. */
	static synchronized int store(Map fields, byte[] image) throws IOException
	{
		File dir = storiesDir();
		dir.mkdirs();
		int number = 1;
		while (new File(dir, number + ".txt").exists())
		{
			number++;
		}
		String text = "name: " + fields.get("name") + "\ncity: " + fields.get("city") + "\nstory: " + fields.get("story") + "\n";
		write(new File(dir, number + ".image"), image);
		write(new File(dir, number + ".txt"), text.getBytes("UTF-8"));
		return number;
	}

	static Map<String, String> params(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
		{
			for (String pair : query.split("&"))
			{
				int eq = pair.indexOf('=');
				params.put(eq == -1 ? pair : pair.substring(0, eq), eq == -1 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; )
		{
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static void write(File file, byte[] data) throws IOException
	{
		OutputStream out = new FileOutputStream(file);
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
	}
}
