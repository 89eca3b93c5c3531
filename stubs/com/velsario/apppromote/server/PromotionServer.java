/*
 * Stand-in for the promotion server, which can't be had here: a plain HTTP server on 127.0.0.1
 * that answers ServiceThread's POST to /AppPromoteService/service?cn=getPopupData or
 * cn=getNotificationData with a Java-serialized ArrayList of AppPromoteData, built from a text
 * file of promotions read at each request (one a line, tab-separated: action, title, message,
 * package, campaign; blank lines and lines starting with # are skipped). With no promotions it
 * answers an empty body. Start: see the README.
 */
package com.velsario.apppromote.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velsario.apppromote.ds.AppPromoteData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class PromotionServer implements HttpHandler {

	private final File promotions;
	private final HttpServer server;

	public PromotionServer(File promotions) throws IOException {
		this.promotions = promotions;
		// ServiceThread calls port 8080.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/AppPromoteService/service", this);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		System.out.println("PromotionServer: " + exchange.getRequestMethod() + " "
				+ exchange.getRequestURI());
		exchange.getRequestBody().readAllBytes();
		String query = "&" + exchange.getRequestURI().getRawQuery() + "&";
		byte[] body = new byte[0];
		int status = 200;
		if (query.contains("&cn=getPopupData&") || query.contains("&cn=getNotificationData&")) {
			ArrayList<AppPromoteData> list = read();
			if (!list.isEmpty()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
					out.writeObject(list);
				}
				body = bytes.toByteArray();
			}
		} else {
			status = 404;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private ArrayList<AppPromoteData> read() throws IOException {
		ArrayList<AppPromoteData> list = new ArrayList<AppPromoteData>();
		for (String line : Files.readAllLines(promotions.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] field = line.split("\t", -1);
			AppPromoteData data = new AppPromoteData();
			data.setAction(field[0]);
			data.setTitle(field[1]);
			data.setMessage(field[2]);
			data.setPromotionPackage(field[3]);
			data.setCampaignName(field[4]);
			list.add(data);
		}
		return list;
	}

	/** Argument: the promotions file. */
	public static void main(String[] args) throws IOException {
		new PromotionServer(new File(args[0])).start();
		System.out.println("PromotionServer: listening on 127.0.0.1:8080");
	}
}
