/*
 * Converts plugin update data between model objects and org.json text. Serialization walks down
 * from a PluginUpdateResult through each bundle to its four platform-model fields and its
 * dependency list, building nested JSONObjects and JSONArrays on the way. Whole responses are
 * parsed by handing them to PluginListInfo with a fixed label per endpoint, while the bundle,
 * dependency and platform-model readers turn single JSON objects back into models. All methods are
 * static and share no state.
 */
package com.norlelor.video.plugincenter.download.network.api;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.bean.download.PluginBundle;
import com.norlelor.video.module.plugincenter.bean.download.PluginDependency;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.module.plugincenter.bean.download.PluginPlatmodel;
import com.norlelor.video.plugincenter.download.network.entity.PluginUpdateResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser
{
  public static final String TAG = "JsonParser";

  /**
   * Returns compact text of the form {"bundles":[...]}, or null after logging if building it
   * throws; a null bundle list gives {"bundles":[]}, and a null bundle inside the list becomes a
   * null array entry.
   */
  public static String serializedPluginUpdateResult(PluginUpdateResult result)
  {
    List<PluginBundle> bundles = result.bundles;
    try
    {
      JSONArray array = new JSONArray();
      for (int i = 0; (bundles != null) && (i < bundles.size()); i++)
        array.put(serializedPluginBundle(bundles.get(i)));
      JSONObject object = new JSONObject();
      object.put("bundles", array);
      PluginDebugLog.runtimeLog("JsonParser", "serialized PluginUpdateResult:" + object.toString());
      return object.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      PluginDebugLog.runtimeLog("JsonParser", "serialized result exception, e = " + e.getMessage());
    }
    return null;
  }

  private static JSONObject serializedPluginBundle(PluginBundle bundle)
    throws JSONException
  {
    if (bundle == null)
      return null;
    JSONObject object = new JSONObject();
    object.put("action", bundle.action);
    object.put("uri", bundle.uri);
    object.put("pkg", bundle.pkg);
    object.put("icon", bundle.icon);
    object.put("version", bundle.version);
    object.put("option", bundle.option);
    object.put("md5", bundle.md5);
    object.put("url", bundle.url);
    // Each platform-model field becomes a nested object; a null one yields null, and
    // JSONObject.put with a null value removes the key, so that key is absent from the output.
    object.put("platModel", serializedPlatModel(bundle.platModel));
    object.put("chipVer", serializedPlatModel(bundle.chipVer));
    object.put("osVer", serializedPlatModel(bundle.osVer));
    object.put("mac", serializedPlatModel(bundle.mac));
    JSONArray array = new JSONArray();
    // The dependencies key is always written, as an empty array when the list is null.
    for (int i = 0; (bundle.dependencies != null) && (i < bundle.dependencies.size()); i++)
      array.put(serializedDependency(bundle.dependencies.get(i)));
    object.put("dependencies", array);
    return object;
  }

  private static JSONObject serializedDependency(PluginDependency dependency)
    throws JSONException
  {
    if (dependency == null)
      return null;
    JSONObject object = new JSONObject();
    object.put("uri", dependency.uri);
    object.put("version", dependency.version);
    return object;
  }

  private static JSONObject serializedPlatModel(PluginPlatmodel platmodel)
    throws JSONException
  {
    if (platmodel == null)
      return null;
    JSONObject object = new JSONObject();
    object.put("type", platmodel.type);
    object.put("minVer", platmodel.minVer);
    object.put("maxVer", platmodel.maxVer);
    JSONArray array = new JSONArray();
    // The vals key is always written, as an empty array when the list is null; entries are copied
    // in list order.
    for (int i = 0; (platmodel.vals != null) && (i < platmodel.vals.size()); i++)
      array.put(platmodel.vals.get(i));
    object.put("vals", array);
    return object;
  }

  public static PluginListInfo parsePluginUpdateResult(String s)
  {
    return PluginListInfo.parsePluginJson(s, "network_host");
  }

  public static PluginListInfo parsePluginCenterResult(String s)
  {
    return PluginListInfo.parseRemotePluginJson(s, "network_remote");
  }

  private static PluginBundle parseBundle(JSONObject object)
    throws JSONException
  {
    // Keys read with get* throw JSONException when missing or of the wrong type, so one bad
    // required field fails the whole bundle; only icon and the four platform models are optional.
    if (object == null)
      return null;
    PluginBundle bundle = new PluginBundle();
    bundle.action = object.getInt("action");
    bundle.uri = object.getString("uri");
    bundle.pkg = object.getString("pkg");
    bundle.icon = object.optString("icon");
    bundle.version = object.getString("version");
    bundle.option = object.getString("option");
    bundle.md5 = object.getString("md5");
    bundle.url = object.getString("url");
    bundle.platModel = parsePlatmodel(object.optJSONObject("platModel"));
    bundle.chipVer = parsePlatmodel(object.optJSONObject("chipVer"));
    bundle.osVer = parsePlatmodel(object.optJSONObject("osVer"));
    bundle.mac = parsePlatmodel(object.optJSONObject("mac"));
    // The dependencies list is never null; an element that is not an object is stored as null, so
    // [{"uri":"a","version":"1"}, 5] gives two entries, the second null.
    bundle.dependencies = new ArrayList<>();
    JSONArray array = object.optJSONArray("dependencies");
    for (int i = 0; (array != null) && (i < array.length()); i++)
    {
      PluginDependency dependency = parseDependency(array.optJSONObject(i));
      bundle.dependencies.add(dependency);
    }
    return bundle;
  }

  private static PluginDependency parseDependency(JSONObject object)
    throws JSONException
  {
    if (object == null)
      return null;
    PluginDependency dependency = new PluginDependency();
    // Both keys are required, so a dependency missing either one throws instead of yielding a
    // partial object.
    dependency.uri = object.getString("uri");
    dependency.version = object.getString("version");
    return dependency;
  }

  /**
   * Never throws: every field is read with opt*, so missing keys fall back to defaults and vals is
   * always a non-null list; {"type":"x","vals":[1,"b"]} gives vals ["1","b"] because optString
   * converts the number.
   */
  public static PluginPlatmodel parsePlatmodel(JSONObject object)
  {
    if (object == null)
      return null;
    PluginPlatmodel platmodel = new PluginPlatmodel();
    platmodel.type = object.optString("type");
    platmodel.minVer = object.optString("minVer");
    platmodel.maxVer = object.optString("maxVer");
    JSONArray array = object.optJSONArray("vals");
    platmodel.vals = new ArrayList<>();
    for (int i = 0; (array != null) && (i < array.length()); i++)
      platmodel.vals.add(array.optString(i));
    return platmodel;
  }
}
