package app.share.listener;

import org.json.JSONObject;

/**
 * Json数据提供者
 */
public interface JsonProvider {
  
  /**
   * 获取json数据
   * 
   * @return json对象
   */
  JSONObject toJson();
}
