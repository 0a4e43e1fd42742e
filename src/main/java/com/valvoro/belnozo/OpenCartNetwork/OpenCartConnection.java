/*
 * Runs one HTTP request against a given URL on its own thread and hands the result back through an
 * Android Handler. run chooses GET, PUT, POST or DELETE from the numeric connection type. Each
 * send method builds a fresh client with connect and socket timeouts and adds a Cookie header when
 * OpenCartLoggedUser reports a login, plus a fixed merchant-id header. PUT and POST also send the
 * JSON params as a UTF-8 body. The response body and status code are packed into a
 * ReturnConnection and posted to the handler as the message's obj. Any exception instead posts an
 * empty message with what 0.
 */
package com.valvoro.belnozo.OpenCartNetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.valvoro.belnozo.OpenCartUtil.OpenCartLoggedUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class OpenCartConnection extends Thread {
	/**
	 * Character buffer size for the reader in returnStringFromEntity: 20*1024 = 20480 chars.
	 */
	private final int TAM_MAX_BUFFER=20*1024;
	/**
	 * Milliseconds. It is used both as the connect timeout and as the socket read timeout, so a
	 * request stalled in either phase fails after about 15 seconds.
	 */
	private final int TIMEOUT=15000;
	private static String COOKIE ="Cookie";
	private Handler returnInformation;
	private Activity context;
	private int connectionType;
	private JSONObject params;
	private String url=null;
	
	/**
	 * Only stores the inputs; nothing is sent until start() runs run() on the new thread. GET and
	 * DELETE ignore params, and POST accepts null and then sends no body, but PUT calls toString
	 * on it.
	 */
	public OpenCartConnection(Activity context,Handler returnInformation,JSONObject params,String url,int connectionType){
		
		this.params=params;
		this.returnInformation=returnInformation;
		this.url=url;
		this.connectionType=connectionType;
		this.context=context;
	}
	
	
	public void run(){
		ReturnConnection retorno;
		try {
			// what stays 0 on both success and failure, so the handler tells them apart by obj
			// being a ReturnConnection or null. A type outside 1000 to 1003 also posts a message
			// with a null obj.
			Message msg=new Message();
			
			// 1000 = GET, 1001 = PUT, 1002 = POST, 1003 = DELETE
			switch (connectionType) {
			case 1000:
				retorno = sendJsonRequestGet(url);
				msg.obj=retorno;
				break;
			case 1001:
				retorno = sendJsonRequestPut(url,params);
				msg.obj=retorno;
				break;
			case 1002:
				retorno = sendJsonRequestPost(url,params);
				msg.obj=retorno;
				break;
			case 1003:
				retorno = sendJsonRequestDelete(url);
				msg.obj=retorno;
				break;
			}
			
			// The handler processes the message on its own Looper's thread rather than this worker
			// thread.
			returnInformation.sendMessage(msg);
		}catch (Exception e) {
			// Reached on I/O errors, timeouts and runtime errors such as a null params in PUT; the
			// message carries no obj.
			returnInformation.sendEmptyMessage(0);
		}
		super.run();
	}
	
	private ReturnConnection sendJsonRequestDelete(String substring) throws ClientProtocolException, IOException{
		
		HttpParams httpParameters=new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,TIMEOUT);
		HttpClient httpClient= new DefaultHttpClient(httpParameters);
	    // The socket timeout is set on the client by its raw parameter name, while the connect
	    // timeout went through HttpConnectionParams. Together they bound both the connect and each
	    // read.
	    httpClient.getParams().setParameter("http.socket.timeout",TIMEOUT);
		HttpDelete httpDelete=new HttpDelete(substring);
		
		// Anonymous requests go out without the Cookie header.
		if(OpenCartLoggedUser.isLogged(context)){
			httpDelete.addHeader(COOKIE,OpenCartLoggedUser.getUserToken(context));
		}
		httpDelete.addHeader("X-Oc-Merchant-Id","123");
		HttpResponse response  =httpClient.execute(httpDelete);
		String respuesta = returnStringFromEntity(response.getEntity());
		// Called only after the body has been fully read and its stream closed, so the string is
		// already complete.
		httpDelete.abort();
		ReturnConnection retornarInformacion =new ReturnConnection();
		retornarInformacion.setMessege(respuesta);
		// The status code travels with the body, so a non-2xx response still reaches the handler
		// as a normal message and the caller must check the code.
		retornarInformacion.setCode(response.getStatusLine().getStatusCode());
		return retornarInformacion;
	}
	
	private ReturnConnection sendJsonRequestPut(String substring,JSONObject parametros) throws ClientProtocolException, IOException{
		
		HttpParams httpParameters=new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,TIMEOUT);
		HttpClient httpClient= new DefaultHttpClient(httpParameters);
	    httpClient.getParams().setParameter("http.socket.timeout",TIMEOUT);
		HttpPut httpPut=new HttpPut(substring);
		
		
		if(OpenCartLoggedUser.isLogged(context)){
			httpPut.addHeader(COOKIE,OpenCartLoggedUser.getUserToken(context));
		}
		httpPut.addHeader("X-Oc-Merchant-Id","123");
		
		
		// Unlike POST, there is no null check here; a null parametros throws NullPointerException,
		// which run turns into the empty message.
		StringEntity parametro= new StringEntity(parametros.toString(), HTTP.UTF_8);
		parametro.setContentType("application/json; charset=UTF-8");
		httpPut.setEntity(parametro);
		HttpResponse response  =httpClient.execute(httpPut);
		String respuesta = returnStringFromEntity(response.getEntity());
		httpPut.abort();
		ReturnConnection retornarInformacion =new ReturnConnection();
		retornarInformacion.setMessege(respuesta);
		retornarInformacion.setCode(response.getStatusLine().getStatusCode());
		return retornarInformacion;
	}
	
	private ReturnConnection sendJsonRequestPost(String substring,JSONObject parametros) throws ClientProtocolException, IOException{
		
		HttpParams httpParameters=new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,TIMEOUT);
		HttpClient httpClient= new DefaultHttpClient(httpParameters);
	    httpClient.getParams().setParameter("http.socket.timeout",TIMEOUT);
	    
	    
		HttpPost httpPost=new HttpPost(substring);
		
		 if(OpenCartLoggedUser.isLogged(context)){
			  httpPost.addHeader(COOKIE,OpenCartLoggedUser.getUserToken(context));
		  }
		  httpPost.addHeader("X-Oc-Merchant-Id","123");
		// With null parameters the POST is sent with no body.
		if(parametros!=null){
			StringEntity parametro = new StringEntity(parametros.toString(), HTTP.UTF_8);
			parametro.setContentType("application/json; charset=UTF-8");
			httpPost.setEntity(parametro);
		}
		
		
		
		HttpResponse response  =httpClient.execute(httpPost);
		String respuesta = returnStringFromEntity(response.getEntity());
		httpPost.abort();
		ReturnConnection retornarInformacion =new ReturnConnection();
		retornarInformacion.setMessege(respuesta);
		retornarInformacion.setCode(response.getStatusLine().getStatusCode());
		return retornarInformacion;
	}
	
	
	private ReturnConnection sendJsonRequestGet(String substring) throws ClientProtocolException, IOException{
		HttpParams params=new BasicHttpParams();
		
		
		HttpConnectionParams.setConnectionTimeout(params,TIMEOUT);
		
		HttpClient httpClient= new DefaultHttpClient(params);
	    httpClient.getParams().setParameter("http.socket.timeout",TIMEOUT);
	    
		HttpGet httpGet=new HttpGet(substring);
		
		
		
		  if(OpenCartLoggedUser.isLogged(context)){
			  httpGet.addHeader(COOKIE,OpenCartLoggedUser.getUserToken(context));
		  }
		  httpGet.addHeader("X-Oc-Merchant-Id","123");
		
		
		
		HttpResponse response  =httpClient.execute(httpGet);
		String respuesta = returnStringFromEntity(response.getEntity());
		httpGet.abort();
		
		ReturnConnection retornarInformacion =new ReturnConnection();
		retornarInformacion.setMessege(respuesta);
		retornarInformacion.setCode(response.getStatusLine().getStatusCode());
		return retornarInformacion;
		
		
	}

	
	
	/**
	 * Returns null when the response has no entity. Otherwise it reads line by line and appends
	 * "\n" after each line, so "a\r\nb" becomes "a\nb\n". Bytes are decoded with the platform
	 * default charset, because the InputStreamReader is given none.
	 */
	private String returnStringFromEntity(HttpEntity entity) throws IllegalStateException, IOException {
		String cadena=null;
		if (entity != null) {
			InputStream instream = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(instream),TAM_MAX_BUFFER);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
			     sb.append(line + "\n");
			}
			cadena=sb.toString();
		    instream.close();
		}
		return cadena;
	}
}
