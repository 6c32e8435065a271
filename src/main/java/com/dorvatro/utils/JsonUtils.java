/*
 * Parses JSON with a fresh Gson per call; the two overloads behave alike, one taking a class and
 * one a generic Type such as the service package's type tokens.
 */
package com.dorvatro.utils;

import com.dorvatro.AppConfig;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
	public final static boolean debugMode=AppConfig.DEBUG;
	
	public static <T> T fromJson(String json,Class<T> classOfT){
		T t=null;
		// With AppConfig.DEBUG set, JsonSyntaxException, IllegalStateException and JsonIOException
		// are swallowed and null is returned; otherwise they reach the caller.
		if(debugMode){
			try {
				t=new com.google.gson.Gson().fromJson(json, classOfT);
			} catch (JsonSyntaxException e) {
			}catch (IllegalStateException e2) {
			}catch (JsonIOException e3) {
			}
		}else{
			t=new com.google.gson.Gson().fromJson(json, classOfT);
		}
		return t;
	}
	
	
	public static <T> T fromJson(String json,Type typeOfT){
		T t=null;
		if(debugMode){
			try {
				t=new com.google.gson.Gson().fromJson(json, typeOfT);
			} catch (JsonSyntaxException e) {
			}catch (IllegalStateException e2) {
			}catch (JsonIOException e3) {
			}
		}else{
			t=new com.google.gson.Gson().fromJson(json, typeOfT);
		}
		return t;
	}
	
}
