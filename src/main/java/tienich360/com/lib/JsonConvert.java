/*
 * Builds Java objects from org.json data by reflection. DeserializeObject creates an instance with
 * the class's no-argument constructor, then fills each declared field whose name is a JSON key,
 * choosing the getter by the field's type. Nested objects and ArrayList fields recurse through
 * DeserializeObject and DeserializeArray. JSON keys with no matching field are ignored, and fields
 * with no key keep their defaults.
 */
package tienich360.com.lib;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert {
	@SuppressWarnings("unchecked")
	public static <T> T DeserializeObject(Class<T> cl, JSONObject json) throws Exception {
		T t = cl.newInstance();
		// Only fields declared on cl itself are filled; inherited fields are not.
		Field[] fields = t.getClass().getDeclaredFields();
		for (Field field : fields) { 
			if (json.has(field.getName())) {
				String jsonName = field.getName();
				// Since accessibility is set here, setValue takes its direct field.set path.
				field.setAccessible(true);
				
				if (field.getType() == int.class) {
					setValue(field, t, json.getInt(jsonName));
				} else if (field.getType() == String.class) {
					setValue(field, t, json.getString(field.getName()));
				} else if (field.getType() == Double.class || field.getType() == double.class) {
					setValue(field, t, json.getDouble(field.getName()));
				} else if (field.getType() == Integer.class) {
					setValue(field, t, json.getInt(field.getName()));
				} else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
					setValue(field, t, json.getBoolean(field.getName()));
				} else if (field.getType() == Long.class || field.getType() == long.class) {
					setValue(field, t, json.getLong(jsonName));
				} else if (field.getType() == ArrayList.class) {
					// The field must be declared with a type argument, such as ArrayList<Item>;
					// each array element is built as that class and must itself be a JSON object.
					ParameterizedType fieldListType = (ParameterizedType) field.getGenericType(); 
					Class<?> fieldListClass = (Class<?>) fieldListType.getActualTypeArguments()[0];
					JSONArray jarray = json.getJSONArray(field.getName());
					setValue(field, t, DeserializeArray(fieldListClass, jarray));
				} else {
					// Any type not matched above is read as a nested JSON object, so getJSONObject
					// throws if the key holds anything else.
					setValue(field, t, DeserializeObject(field.getType(), json.getJSONObject(field.getName())));
				} 
			}
		}		
		return t;
	}
	
	// Sets the field directly when accessible, otherwise through its "setXxx" method.
	private static void setValue(Field field, Object t, Object value) throws Exception {
		if (field.isAccessible()) {
			field.set(t, value);
		} else {
			// For example, field "count" becomes "setCount", looked up as a public method taking
			// the field's exact type.
			String methodSet = field.getName().charAt(0) + "";
			methodSet = methodSet.toUpperCase() + field.getName().substring(1);
			methodSet = "set" + methodSet;
			Method method = t.getClass().getMethod(methodSet, field.getType());
			method.invoke(t, value);
		}
	}

	public static <T> ArrayList<T> DeserializeArray(Class<T> cl, JSONArray jarray) throws Exception {
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < jarray.length(); i++) {
			T t = DeserializeObject(cl, jarray.getJSONObject(i));
			list.add(t);
		}
		return list;
	}
	
	public static <T> ArrayList<T> DeserializeArray(Class<T> cl, JSONArray jarray, ArrayList<T> list) throws Exception {
		// Appends to the caller's list and returns that same list; an empty array leaves it
		// unchanged.
		if (list==null) list = new ArrayList<T>();
		for (int i = 0; i < jarray.length(); i++) {
			T t = DeserializeObject(cl, jarray.getJSONObject(i));
			list.add(t);
		}
		return list;
	}
}
