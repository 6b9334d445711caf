/*
 * Reads and clears lost-message records by owner phone through a synchronized singleton that
 * extends BaseDaoImpl, so creating it also checks the LostMessage table. The three getLostMsgs
 * methods run the same owner query and differ only in how many leading rows they keep: 99, 1 or
 * 10. Other lookups use the current user's phone as owner.
 */
package com.dradebex.hailiaosdk.dao;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.entity.LostMessage;

import java.util.List;

/**
 * 丢失消息列表
 */

public class LostMessageDaoImpl extends BaseDaoImpl<LostMessage>{
	
	private static LostMessageDaoImpl lostMessageDaoImpl;

	//单例模式
    public static synchronized LostMessageDaoImpl getInstance() {
        if (lostMessageDaoImpl == null) {
        	lostMessageDaoImpl = new LostMessageDaoImpl();
        }
        return lostMessageDaoImpl;
    }

    /**
     * Removes every lost message for the given owner phone in one where-clause delete.
     */
    public void deleteAllMessage(String phone){
    	MainApp.getInstance().getDb().deleteByWhere(LostMessage.class, "ownerPhone='" + escape(phone) + "'");
    }
    
    /**
     * 获取指定账号下所有的丢失消息列表
     */
    public List<LostMessage> getAllLostMsgs(String admin){
    	return MainApp.getInstance().getDb().findAllByWhere(LostMessage.class, " ownerPhone='" + escape(admin) + "'");
    }

    /**
     * Counts by loading every row for the current user and taking the list size.
     */
    public int getLostMsgAccount(){
    	return MainApp.getInstance().getDb().findAllByWhere(LostMessage.class, " ownerPhone ='" + escape(MainApp.getInstance().getUserPhone()) + "'").size();
    }

    /**
     * 根据丢失消息ID获取当前账号下的某条丢失消息数据
     */
    public LostMessage getLostMsgByMsgid(int lostMsgId){
    	// lostMsgId is an int, so it is appended without escaping; the first matching row is
    	// returned, or null.
    	List<LostMessage> list = MainApp.getInstance().getDb().findAllByWhere(LostMessage.class, " ownerPhone ='" + escape(MainApp.getInstance().getUserPhone()) + "'and lostMsgId='" + lostMsgId  + "'");
    	return list == null || list.size() == 0 ? null : list.get(0);
    }

    /**
     * 获取丢失消息信息，最多99条
     *
     * @param account 账号
     */
    public List<LostMessage> getLostMsgsForNet(String account){
    	List<LostMessage> list = MainApp.getInstance().getDb().findAllByWhere(LostMessage.class, " ownerPhone='" + escape(account) + "'");
    	// subList returns a view of the loaded list, e.g. 150 rows give the first 99, while 40
    	// rows are returned as they are.
    	return list.size() > 99 ? list.subList(0,99) : list;
    }

    /* 获取丢失消息信息，普通账号最多1条 */
    public List<LostMessage> getLostMsgsNormal(String account){
    	List<LostMessage> list = MainApp.getInstance().getDb().findAllByWhere(LostMessage.class, " ownerPhone='" + escape(account) + "'");
    	// Any non-empty result is cut to its first row; an empty list comes back unchanged.
    	return list.size() > 0 ? list.subList(0,1) : list;
    }

    /* 获取丢失消息信息，VIP账号最多10条 */
    public List<LostMessage> getLostMsgsVIP(String account){
    	List<LostMessage> list = MainApp.getInstance().getDb().findAllByWhere(LostMessage.class, " ownerPhone='" + escape(account) + "'");
    	// Keeps at most the first 10 rows, e.g. 25 rows give rows 0 to 9.
    	return list.size() > 10 ? list.subList(0,10) : list;
    }

    private static String escape(Object value) {
    	return String.valueOf(value).replace("'", "''");
    }
    
}
