/*
 * Runs one HTTP request on its own thread and reports the outcome on the main thread. A
 * constructor stores the URL, method type, listener, optional headers and an optional body, which
 * is either a JSON object as UTF-8 text or form parameters URL-encoded as UTF-8. The run method
 * builds a client and dispatches on the connection type to a GET, PUT, POST or DELETE sender. Each
 * sender adds the headers, executes, turns the response entity into a string through Formatter and
 * hands it to returnListener. Any exception along the way is delivered through onConnectionError
 * instead. The two public flags are read during run, so they must be set before start.
 */
package com.valvoro.plataformcommunication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valvoro.plataformcommunication.Utils.ConnectionType;
import com.valvoro.plataformcommunication.Utils.Formatter;
import com.valvoro.plataformcommunication.interfaces.ConnectionListener;
import com.valvoro.plataformcommunication.models.ConnectionHeader;
import com.valvoro.plataformcommunication.models.ConnectionReturns;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class Connection extends Thread {

    private String URL;
    private ConnectionType connectionType;
    private ConnectionListener listener;
    private ArrayList<ConnectionHeader> headers;
    /**
     * Request body built by a constructor; null when none was given, in which case POST and PUT
     * send no body.
     */
    private HttpEntity entity;
    private HttpClient httpClient;
    /**
     * Kept as a field because the main-thread handler in returnListener reads its status code
     * after the sender has returned.
     */
    private HttpResponse response;
    /**
     * Forces the response to be read as XML even when its content type does not say so.
     */
    public boolean isXmlResponse;
    /**
     * Read in setupHttpClient through removeSSLVerification, which builds a custom client only
     * when this is true.
     */
    public boolean removeSSlCertificateCheck;


    /**
     * Throws when the UTF-8 string entity cannot be built; a null JSON object leaves the body
     * unset.
     */
    public Connection(String URL, ConnectionType connectionType, ConnectionListener listener, ArrayList<ConnectionHeader> headers, JSONObject jsonObject) throws Exception {
        this.URL = URL;
        this.connectionType = connectionType;
        this.listener = listener;
        this.headers = headers;
        if (jsonObject != null)
            entity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
    }

    public Connection(String URL, ConnectionType connectionType, ConnectionListener listener, ArrayList<ConnectionHeader> headers, JSONObject jsonObject, boolean isXmlResponse) throws Exception {
        this.URL = URL;
        this.connectionType = connectionType;
        this.listener = listener;
        this.headers = headers;
        this.isXmlResponse = isXmlResponse;
        if (jsonObject != null)
            entity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
    }

    /**
     * Form parameters are URL-encoded as UTF-8 into the body; null leaves it unset.
     */
    public Connection(String URL, ConnectionType connectionType, ConnectionListener listener, ArrayList<ConnectionHeader> headers, ArrayList<NameValuePair> formParams) throws Exception {
        this.URL = URL;
        this.connectionType = connectionType;
        this.listener = listener;
        this.headers = headers;
        if (formParams != null)
            entity = new UrlEncodedFormEntity(formParams, HTTP.UTF_8);
    }

    public Connection(String URL, ConnectionType connectionType, ConnectionListener listener, ArrayList<ConnectionHeader> headers, ArrayList<NameValuePair> formParams, boolean isXmlResponse) throws Exception {
        this.URL = URL;
        this.connectionType = connectionType;
        this.listener = listener;
        this.headers = headers;
        this.isXmlResponse = isXmlResponse;
        if (formParams != null)
            entity = new UrlEncodedFormEntity(formParams, HTTP.UTF_8);
    }

    public Connection(String URL, ConnectionType connectionType, ConnectionListener listener, ArrayList<ConnectionHeader> headers) throws Exception {
        this.URL = URL;
        this.connectionType = connectionType;
        this.listener = listener;
        this.headers = headers;
    }

    /**
     * Headers stay null here, and each sender skips its header loop when they are null.
     */
    public Connection(String URL, ConnectionType connectionType, ConnectionListener listener) throws Exception {
        this.URL = URL;
        this.connectionType = connectionType;
        this.listener = listener;
    }

    public Connection(String URL, ConnectionType connectionType, ConnectionListener listener, boolean isXmlResponse) throws Exception {
        this.URL = URL;
        this.connectionType = connectionType;
        this.listener = listener;
        this.isXmlResponse = isXmlResponse;
    }

    public Connection(String URL, ConnectionType connectionType, ConnectionListener listener, boolean isXmlResponse, ArrayList<ConnectionHeader> headers) throws Exception {
        this.URL = URL;
        this.connectionType = connectionType;
        this.listener = listener;
        this.isXmlResponse = isXmlResponse;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            setupHttpClient();
            // The WITH_DEBUG types run the same sender with logging of request headers, body and
            // response turned on.
            switch (connectionType) {
                case CONNECTION_TYPE_GET:
                    sendRequestGet(false);
                    break;
                case CONNECTION_TYPE_PUT:
                    sendRequestPut(false);
                    break;
                case CONNECTION_TYPE_POST:
                    sendRequestPost(false);
                    break;
                case CONNECTION_TYPE_DELETE:
                    sendRequestDelete(false);
                    break;
                case CONNECTION_TYPE_GET_WITH_DEBUG:
                    sendRequestGet(true);
                    break;
                case CONNECTION_TYPE_PUT_WITH_DEBUG:
                    sendRequestPut(true);
                    break;
                case CONNECTION_TYPE_POST_WITH_DEBUG:
                    sendRequestPost(true);
                    break;
                case CONNECTION_TYPE_DELETE_WITH_DEBUG:
                    sendRequestDelete(true);
                    break;
            }


        } catch (final Exception e) {
            // Without a listener the error is dropped.
            if (listener == null)
                return;

            // Posting through a Handler on the main looper makes the listener run on the UI thread
            // rather than this worker thread.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    listener.onConnectionError(e.getMessage());
                }
            };

            handler.sendEmptyMessage(0);
        }
        super.run();
    }

    private void setupHttpClient() {
        try {
            // If building the custom client throws, a default client is used instead.
            httpClient = removeSSLVerification();
        } catch (Exception e) {
            httpClient = new DefaultHttpClient();
        }
        // Sets a socket read timeout of 15 000 ms on whichever client was built.
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);
    }

    /**
     * Logs each header at verbose level, then the body's content type, length and text. The body
     * is read from the same entity that is later sent; string-backed entities can be read more
     * than once.
     */
    private void logHeaders(Header[] headers) {
        for (Header header : headers) {
            Log.v("APP", header + "");
        }
        if (entity != null) {
            Log.v("APP", entity.getContentType() + "" + " Content-Lenght " + entity.getContentLength());
            try {
                String fullString = "";
                BufferedReader in = new BufferedReader(new InputStreamReader(entity.getContent()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) fullString = fullString + "\n" + inputLine;
                Log.v("APP", "Content " + fullString);
                in.close();
            } catch (Exception error) {
            }
        }

    }

    /**
     * Posts to the main thread, and the status code is read from the response field when the
     * message is handled.
     */
    private void returnListener(final String result, Header[] allHeaders) {
        if (listener != null) {
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ConnectionReturns returnConnection = new ConnectionReturns();
                    returnConnection.setMessage(result);
                    returnConnection.setCode(response.getStatusLine().getStatusCode());
                    listener.onConnectionFinnish(returnConnection);
                }
            };

            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Treated as XML when the content type mentions application/xml or text/xml, or when the flag
     * forces it. A response with no entity or no content type is read by the flag alone.
     */
    private boolean isXmlResponse(HttpResponse response) {
        Header type = response.getEntity() != null ? response.getEntity().getContentType() : null;
        return type != null && (type.getValue().contains("application/xml") ||
                type.getValue().contains("text/xml")) ||
                isXmlResponse;
    }

    /**
     * GET never attaches the stored body.
     */
    private void sendRequestGet(boolean showLog) throws Exception {
        HttpGet httpget = new HttpGet(URL);
        if (headers != null) {
            for (ConnectionHeader header : headers) {
                httpget.addHeader(header.getName(), header.getValue());
            }
        }
        if (showLog)
            logHeaders(httpget.getAllHeaders());
        response = httpClient.execute(httpget);
        // The XML decision combines the response content type with the isXmlResponse flag.
        String result = Formatter.returnStringFromEntity(response.getEntity(), isXmlResponse(response), showLog);
        returnListener(result, response.getAllHeaders());
    }

    private void sendRequestPost(boolean showLog) throws Exception {
        HttpPost httpPost = new HttpPost(URL);
        if (headers != null) {
            for (ConnectionHeader header : headers) {
                httpPost.addHeader(header.getName(), header.getValue());
            }
        }
        if (showLog)
            logHeaders(httpPost.getAllHeaders());

        if (entity != null)
            httpPost.setEntity(entity);

        response = httpClient.execute(httpPost);
        // Only POST also logs after execute: first the request headers again, then the response
        // headers.
        if (showLog) {
            logHeaders(httpPost.getAllHeaders());
            logHeaders(response.getAllHeaders());
        }

        String result = Formatter.returnStringFromEntity(response.getEntity(), isXmlResponse(response), showLog);
        returnListener(result, response.getAllHeaders());
    }

    /**
     * Like GET, DELETE never attaches the stored body.
     */
    private void sendRequestDelete(boolean showLog) throws Exception {
        HttpDelete httpDelete = new HttpDelete(URL);
        if (headers != null) {
            for (ConnectionHeader header : headers) {
                httpDelete.addHeader(header.getName(), header.getValue());
            }
        }

        if (showLog)
            logHeaders(httpDelete.getAllHeaders());

        response = httpClient.execute(httpDelete);
        String result = Formatter.returnStringFromEntity(response.getEntity(), isXmlResponse(response), showLog);
        returnListener(result, response.getAllHeaders());
    }

    private void sendRequestPut(boolean showLog) throws Exception {
        HttpPut httpPut = new HttpPut(URL);
        if (headers != null) {
            for (ConnectionHeader header : headers) {
                httpPut.addHeader(header.getName(), header.getValue());
            }
        }

        if (showLog)
            logHeaders(httpPut.getAllHeaders());

        if (entity != null)
            httpPut.setEntity(entity);


        response = httpClient.execute(httpPut);
        String result = Formatter.returnStringFromEntity(response.getEntity(), isXmlResponse(response), showLog);
        returnListener(result, response.getAllHeaders());
    }

    // when removeSSlCertificateCheck is set, builds a client with its own scheme registry
    private DefaultHttpClient removeSSLVerification() throws Exception {

        // With the flag off this returns a plain default client.
        if (!removeSSlCertificateCheck)
            return new DefaultHttpClient();

        // Uses the default SSL socket factory with the browser-compatible hostname verifier for
        // https on port 443, and plain sockets for http on port 80.
        HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
        DefaultHttpClient baseClient = new DefaultHttpClient();
        SchemeRegistry registry = new SchemeRegistry();
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
        registry.register(new Scheme("https", socketFactory, 443));
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // A single-connection manager built on the base client's parameters backs the returned
        // client.
        SingleClientConnManager mgr = new SingleClientConnManager(baseClient.getParams(), registry);
        DefaultHttpClient httpClient = new DefaultHttpClient(mgr, baseClient.getParams());
        return httpClient;
    }

}
