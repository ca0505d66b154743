/*
 * Wraps HttpURLConnection calls to one server whose base address is held in url. The endpoint
 * methods join that base with one of four fixed path prefixes and delegate to RequestGetUrl,
 * RequestPostUrl or RequestUpLoadFile, reporting success as a boolean. On an HTTP 200 reply the
 * body text is stored in the instance field data, which callers read with getData after a true
 * result. On any other status or a caught exception, data keeps its previous value. getParamsUrl
 * turns a parameter map into the key=value&... string used both as a query string and as a POST
 * body.
 */
package com.pellarex.zzorenda.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpRequestUtil {
	 /**
	  * Path prefixes appended to the base url. Each ends in '?' so getParamsUrl output can follow
	  * directly, e.g. base + "/app/common?" + "a=1&b=2".
	  */
	 public static final String UpLoadFileUrl = "/orenda/file?";
	 public static final String commonUrl = "/app/common?";
	 public static final String memberUrl = "/app/member/center?";
	 public static final String myMemberUrl = "/app/member/my/center?";
	 /**
	  * Connect and read timeout in milliseconds (100 seconds), used only by RequestUpLoadFile; the
	  * GET and POST helpers use 30 * 1000 = 30000 ms instead.
	  */
	 private static final int TIME_OUT = 100000;
	 private static final String UTF_8 = "utf-8";
	 /**
	  * Body of the last HTTP 200 response from any request method on this instance. It is null
	  * until one succeeds or setData is called, and each later success overwrites it, so read it
	  * via getData right after a call returns true.
	  */
	 private String data=null;
	 /**
	  * Base address prefixed to every endpoint path. If it is null, concatenation yields a string
	  * starting with "null", new URL throws, and the request methods return false.
	  */
	 private String url=null;

	 /**
	  * GET on the common endpoint with params as the query string. The boolean comes straight from
	  * RequestGetUrl, and result stays false if anything in the try throws, since the exception is
	  * only printed.
	  */
	 public boolean RequestCheckVersion(final Map<String,String> params){
		 boolean result = false;
		try {
			String httpUrl = url+commonUrl+getParamsUrl(params);
			System.out.println(httpUrl);
			 result = RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	 }
	
	 /**
	  * Same commonUrl GET as RequestCheckVersion; the request URL differs from the other commonUrl
	  * wrappers only by the entries in params.
	  */
	 public boolean RequestLogin(final HashMap<String,String> params){
		 boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result = RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	 }
	 public boolean RequestRegister(final HashMap<String,String> params){
		 boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result = RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	 }
	 
	 public boolean RequestRegisterCode(final HashMap<String,String> params){
		 boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  System.out.println(httpUrl);
			  result = RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	 }
	  public boolean RequestChangePWD(final HashMap<String,String> params){
		 boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result = RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	  /**
	   * Parameter order in the query follows the map's iteration order, so a HashMap gives no
	   * fixed order between runs.
	   */
	  public boolean RequestMainGroup(final Map<String,String> params){
		  boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  //HttpGet获取请求
			  result = RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		  return result;
	 }
	  
	  /**
	   * result is assigned before the URL is printed, so the print happens only after
	   * RequestGetUrl returns, which can take up to the 30 s timeouts.
	   */
	  public boolean RequestMainHome(Map<String, String> params) {
		  boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	  public boolean RequestMainHomeMap(Map<String, String> params) {
		  boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	  }

	public boolean RequestMainTribeList(Map<String, String> params) {
		  boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}
	public boolean RequestMainTribeInfo(Map<String, String> params) {
		 boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}
	
	public boolean RequestHotPost(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}
	/**
	 * Performs a GET through RequestGetUrl with params in the query string, not a form POST body.
	 */
	public boolean requestServiceBasePost(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	

		return result;
	}

	public boolean RequestActInfo(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	
	public boolean RequestCommentList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	
	public boolean RequestStylePersonList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}


	public boolean RequestStylePersonInfo(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}


	public boolean RequestCardList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}


	public boolean RequestCardInfo(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	/**
	 * A null or empty params map makes getParamsUrl return an empty string, so the request goes to
	 * the bare common path ending in '?'.
	 */
	public boolean RequestLandShowList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean RequestLandShowInfo(Map<String, String> params) {
		 boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  System.out.println(httpUrl);
			  result=RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}
	public boolean RequestVipList(Map<String, String> params) {
		 boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}
	public boolean RequestVipInfo(Map<String, String> params) {
		 boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	
	public boolean RequestCommunityList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	public boolean RequestCommunityInfo(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	public boolean RequestPostInfo(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	/**
	 * POSTs params as a form body to the member endpoint. The trailing '?' of memberUrl stays in
	 * the URL with an empty query.
	 */
	public boolean RequestJoinTribe(Map<String, String> params){
		boolean result = false;
		try {
			
			String Httpurl = url + memberUrl;
			
			//HttpPost请求
			result=RequestPostUrl(Httpurl, params);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	/**
	 * URL and method are the same as in RequestJoinTribe, so anything that distinguishes this call
	 * can only come from params.
	 */
	public boolean RequestHitPraise(Map<String, String> params){
		boolean result = false;
		try {
			
			String Httpurl = url + memberUrl;
			
			//HttpPost请求
			result=RequestPostUrl(Httpurl, params);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	public boolean RequestSendComment(Map<String, String> params){
		boolean result = false;
		try {
			
			String Httpurl = url + memberUrl;
			
			//HttpPost请求
			result=RequestPostUrl(Httpurl, params);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	public boolean RequestJoinAct(Map<String, String> params){
		boolean result = false;
		try {
			
			String Httpurl = url + memberUrl;
			
			//HttpPost请求
			result=RequestPostUrl(Httpurl, params);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	
	public boolean RequestJoinCommunity(Map<String, String> params){
		boolean result = false;
		try {
			
			String Httpurl = url + memberUrl;
			
			//HttpPost请求
			result=RequestPostUrl(Httpurl, params);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}

	/**
	 * Upload parameters go into the query string of UpLoadFileUrl, and null is passed as the
	 * params argument, so only the files map is written to the multipart body.
	 */
	public boolean RequestUpladPhotos(
			Map<String, String> params,
			Map<String, File> files) {
		boolean result = false;
		try {
		

				String Post_Url = url + UpLoadFileUrl + getParamsUrl(params);
				result = RequestUpLoadFile(Post_Url, null, files);
				System.out.println(Post_Url);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same member-endpoint form POST as RequestJoinTribe; a true result means HTTP 200, and the
	 * reply is then in data.
	 */
	public boolean RequestSendPost(Map<String, String> params) {
		boolean result = false;
		try {
			
			String Httpurl = url + memberUrl;
			
			//HttpPost请求
			result=RequestPostUrl(Httpurl, params);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}

	public boolean RequestBaseInfo(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return result;
	}

	/**
	 * Uses the myMemberUrl prefix; otherwise this is the same GET flow as the commonUrl wrappers.
	 */
	public boolean RequestOrderList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+myMemberUrl+getParamsUrl(params);
			  System.out.println(httpUrl);
			  result=RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean RequestMessageList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+myMemberUrl+getParamsUrl(params);
			  System.out.println(httpUrl);
			  result=RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean RequestCheckList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+myMemberUrl+getParamsUrl(params);
			  System.out.println(httpUrl);
			  result=RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean RequestExchange(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+myMemberUrl+getParamsUrl(params);
			  System.out.println(httpUrl);
			  result=RequestGetUrl(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean RequestMapList(Map<String, String> params) {
		boolean result=false;
		  try {
			  String httpUrl = url+commonUrl+getParamsUrl(params);
			  result=RequestGetUrl(httpUrl);
			  System.out.println(httpUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Builds a multipart/form-data body by hand. For each files entry it writes a delimiter line,
	 * a part header, a blank line, the file bytes and CRLF, then writes the closing delimiter. It
	 * returns true only for HTTP 200, after decoding the reply as UTF-8 into data. An exception or
	 * any other status returns false, and an opened connection is disconnected in finally.
	 */
	public boolean RequestUpLoadFile(
			String RequestURL, Map<String, String> params,
			Map<String, File> files) {
		HttpURLConnection conn = null;
		// A random UUID string serves as the boundary, which makes a clash with file content
		// unlikely. The same value must appear in the Content-Type header and in every delimiter.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String MULTIPART_FROM_DATA = "multipart/form-data";
		try {
			URL url = new URL(RequestURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", UTF_8);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
					+ ";boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			// With null files, only the closing delimiter is sent.
			if ( files != null) {
				for (Map.Entry<String, File> file : files.entrySet()) {
					StringBuilder headerBuilder = new StringBuilder();
					headerBuilder.append(PREFIX);
					headerBuilder.append(BOUNDARY);
					headerBuilder.append(LINE_END);
					// Every part uses the same field name file, and the map key becomes the
					// filename. Because map keys are unique, two uploads with the same filename
					// cannot both be sent.
					headerBuilder
							.append("Content-Disposition: form-data; name=\"file\"; filename=\""
									+ file.getKey() + "\"" + LINE_END);
					headerBuilder
							.append("Content-Type: application/octet-stream; charset="
									+ UTF_8 + LINE_END);
					headerBuilder.append(LINE_END);
					// getBytes() uses the platform default charset, so non-ASCII filenames are
					// encoded that way rather than necessarily as UTF-8.
					dos.write(headerBuilder.toString().getBytes());
					InputStream is = new FileInputStream(file.getValue());
					// The try/finally closes each file stream even if a read or write fails. The
					// exception still reaches the outer catch, so the method returns false.
					try {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1)
						dos.write(buffer, 0, len);
					} finally {
					is.close();
					}
					// CRLF after the file bytes ends the part, so the next delimiter starts on its
					// own line.
					dos.write(LINE_END.getBytes());
				}
			}
			// Closing delimiter PREFIX + BOUNDARY + PREFIX, e.g. --abc-- for boundary abc, marks
			// that no parts follow.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			dos.write(end_data);
			dos.flush();

			// getResponseCode completes the request and blocks for the status line, bounded by the
			// 100 s read timeout.
			int res = conn.getResponseCode();

			if (res == 200) {
				InputStreamReader input = new InputStreamReader(conn.getInputStream(), UTF_8);
				StringBuffer responseBuilder = new StringBuffer();
				int ch;
				// Reads one char at a time, so unlike the GET and POST readers it keeps line
				// breaks.
				while ((ch = input.read()) != -1)
					responseBuilder.append((char) ch);
				data = responseBuilder.toString();
				return true;
			}

		} catch (Exception e) {
				return false;
		}finally{
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}
	  /**
	   * Sends params as an application/x-www-form-urlencoded body with a matching Content-Length;
	   * for example, {a=1} gives the body a=1 with length 3.
	   */
	  @SuppressWarnings("deprecation")
	public boolean RequestPostUrl(String requestUrl, Map<String, String> params){
		  
			HttpURLConnection conn = null;
			// getParamsUrl catches its own exceptions, so a null or empty params map yields an
			// empty body of length 0 instead of an exception here.
			byte[] paramsbyte = getParamsUrl(params).getBytes();
		   	try {
			 
			URL url  = new URL(requestUrl);

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept-Charset", UTF_8);
			conn.setRequestProperty("Content-Length",
					String.valueOf(paramsbyte.length));
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.write(paramsbyte);
			dos.flush();
			// Closing the stream completes the body before getResponseCode reads the status.
			dos.close();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				// The reader uses the platform default charset. readLine drops line terminators,
				// so a multi-line reply is stored as one joined line.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				data = buffer.toString();
				return true;
			}
		} catch (Exception e) {
			return false;
		}finally{
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}
	  /**
	   * Issues a GET to the complete URL and, on HTTP 200, reads the body into data and returns
	   * true. Other statuses return false without touching data. A malformed URL, timeout or I/O
	   * error is caught and also returns false.
	   */
	  public boolean RequestGetUrl(String requestUrl){
		  HttpURLConnection conn = null;
		  try {
			  URL url = new URL(requestUrl);
			  conn = (HttpURLConnection) url.openConnection();
			  conn.setRequestMethod("GET");
			  conn.setConnectTimeout(30*1000);
			  conn.setReadTimeout(30*1000);
			  // Only exactly 200 counts as success; for example, 201 or 204 also return false.
			  if (conn.getResponseCode() == 200) {
				  InputStream is = conn.getInputStream();
				  BufferedReader reader = new BufferedReader(new InputStreamReader(
							  is));
				  StringBuffer buffer = new StringBuffer();
				  String line = "";
				  while ((line = reader.readLine()) != null) {
						buffer.append(line);
				  }
				  data = buffer.toString();
				  return true;
				  }
		  } catch (Exception e) {
			  return false;
		  }finally{
			  if (conn != null) {
				  conn.disconnect();
			  }
		  }
		  return false;
	  }
	  
	/**
	 * Joins entries as key=value pairs separated by &. Only the value is URL-encoded as UTF-8,
	 * after StringUtil.isEmptyToString; keys are appended unchanged. Example: {name: "a b", id:
	 * "7"} can give name=a+b&id=7, in the map's iteration order.
	 */
	public static String getParamsUrl(Map<String, String> maps) {
		StringBuffer stringBuffer = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : maps.entrySet()) {
				stringBuffer
						.append(entry
								.getKey())
						.append("=")
						.append(URLEncoder.encode(StringUtil.isEmptyToString(entry.getValue()), UTF_8))
						.append("&");
			}
			// Removes the & left after the last pair. For an empty map, deleteCharAt(-1) throws
			// and the catch returns an empty string; a null map also yields an empty string
			// through the caught exception.
			stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}
	/**
	 * The base address is the only constructor argument; data starts null.
	 */
	public HttpRequestUtil(String sUrl) {
		url = sUrl;
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * Returns the body from the most recent successful request, or whatever setData last stored.
	 */
	public String getData() {
		return data;
	}


	public void setData(String data) {
		this.data = data;
	  }
}
