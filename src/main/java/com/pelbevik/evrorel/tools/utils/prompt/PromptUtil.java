/*
 * Builds the long-press menu for a comment. The entries depend on whether AuthManager reports the
 * comment's author as the signed-in user.
 */
package com.pelbevik.evrorel.tools.utils.prompt;

import com.pelbevik.evrorel.tools.account.session.user.AuthManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论长按菜单
 */
public class PromptUtil {

    /**
     * 自己的评论：删除、复制；别人的评论：复制、举报（点击处理按这个顺序）
     */
    public static List<String> showMenuItemList(long userId) {
        // Index 0 means delete for your own comment but copy for anyone else's.
        List<String> menu = new ArrayList<>(2);
        if (isMyComment(userId)) {
            menu.add("删除");
            menu.add("复制");
        } else {
            menu.add("复制");
            menu.add("举报");
        }
        return menu;
    }

    /** 评论者是否为登录的用户 */
    public static boolean isMyComment(long userId) {
        return AuthManager.getInstance().isCurrentUser(userId);
    }
}
