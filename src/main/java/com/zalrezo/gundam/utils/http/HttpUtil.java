/*
 * Turns a JSON response string into one of three result wrappers with Jackson 1.x in two passes:
 * readValue fills the wrapper, then convertValue remaps its generic data part into the caller's
 * class and stores it back. Each call makes its own ObjectMapper set to ignore unknown JSON
 * fields. Null or empty input, or a failure in the first pass, gives null; exceptions are printed,
 * never thrown.
 */
package com.zalrezo.gundam.utils.http;

import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultLWrapper;
import com.zalrezo.gundam.model.ResultWrapper;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class HttpUtil {

	/**
	 * Paged form: the payload to convert sits at data.rdata rather than data itself; if conversion
	 * fails after the first pass, the wrapper comes back with rdata as Jackson first read it.
	 */
	public static ResultForPageWrapper dataSwitch1(String result, Class<?> classes) {
		ResultForPageWrapper t = null;
		if (result != null && !result.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				// Lets the JSON carry fields the wrapper class lacks without failing the read.
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				t = mapper.readValue(result.getBytes(), ResultForPageWrapper.class);
				
				
				Object object = mapper.convertValue(t.getData().getRdata(), classes);
				
				
				t.getData().setRdata(object);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;

	}

	/**
	 * Empty body, so calls have no effect.
	 */
	public static void system(String hint, String url) {
	}

	public static ResultWrapper dataSwitch(String result, Class<?> classes) {
		ResultWrapper t = null;
		if (result != null && !result.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				if(result.getBytes()!=null){
					t = mapper.readValue(result.getBytes(), ResultWrapper.class);
				}
				// A response with no data keeps its null instead of being passed to convertValue.
				if (t.getData() != null) {
					Object object = mapper.convertValue(t.getData(), classes);
					t.setData(object);
				}

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * No target class: data is left exactly as the first pass read it.
	 */
	public static ResultWrapper dataSwitch(String result) {
		ResultWrapper t = null;
		if (result != null && !result.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				t = mapper.readValue(result.getBytes(), ResultWrapper.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * Same two passes as dataSwitch1, for ResultLWrapper, whose payload accessor is getRData.
	 */
	public static ResultLWrapper dataSwitchForPage(String result, Class<?> classes) {
		ResultLWrapper t = null;
		if (result != null && !result.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				t = mapper.readValue(result.getBytes(), ResultLWrapper.class);
				Object object = mapper.convertValue(t.getData().getRData(), classes);
				t.getData().setRData(object);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;
	}

}
