/*
 * Stores one folder row for either tracks or interest points, with `parentId` linking folders into
 * a tree whose top level is 0. Child counts and name checks are delegated to the folder, track and
 * interest point database singletons, filtered by this folder's `type`. `getPath` asks the folder
 * database for this folder's tree node and walks up its parents to build a root-first list, which
 * `getPathString` joins into a slash path. `freeName` produces a name that no folder in a given
 * list uses.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.vivin.GenericTreeNode;

/**
 * 文件夹对象
 */
@DatabaseTable
public class Folder implements Serializable {
    public static final String TypeTrack = "Track";//轨迹
    public static final String TypeInterestPoint = "InterestPoint";//兴趣点
    public static final String FIELD_ID = "id";
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String type = ""; //轨迹Track/兴趣点InterestPoint
    @DatabaseField
    public int parentId = 0; //父节点id，最顶层为0
    @DatabaseField
    public String name = ""; //文件夹名字

    public Folder() {
    }

    /**
     * The id is left at 0 until the row is inserted, because the database generates it.
     */
    public Folder(String type, int parentId, String name) {
        this.type = type;
        this.parentId = parentId;
        this.name = name;
    }

    /**
     * 获取子文件夹数量
     */
    public int getChildFolderNum() {
        // Counts only folders whose parent is this id and whose type matches this folder's type.
        return FolderDB.getInstace().queryChildFolders(id, type).size();
    }

    /**
     * 获取兴趣点数量
     */
    public int getChildInterestNum() {
        // A track folder holds no interest points, so it returns 0 without querying.
        if (type.equals(TypeInterestPoint)) {//兴趣点
            try {
                return InterestPointDB.getInstace().queryByFolder(id).size();
            } catch (SQLException e) {
                // A failed query is printed and counted as 0 rather than passed to the caller.
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取轨迹数量
     */
    public int getChildTrackNum() {
        if (type.equals(TypeTrack)) {//轨迹
            return TrackDB.getInstace().getAllTracksByFolder(id).size();
        }
        return 0;
    }

    /**
     * 获取文件夹路径
     */
    @NonNull
    public List<Folder> getPath() {
        Folder folder = this;
        List<Folder> folders = new ArrayList<>(3);
        // An unsaved folder (id 0) has no tree node, so its path is just itself; a saved folder
        // with no node found gives an empty list.
        if (folder.id > 0) {
            GenericTreeNode<Folder> folderNode = FolderDB.getInstace().queryFolderNode(folder.id,folder.type);
            if (folderNode != null) {
                folders.add(folderNode.getData());
                // 逐级向上，把父文件夹插到路径最前面
                while (true) {
                    folderNode = folderNode.getParent();
                    if (folderNode == null) {
                        break;
                    }
                    // Each ancestor is inserted at the front: for C under B under A the list grows
                    // [C], [B, C], [A, B, C].
                    folders.add(0, folderNode.getData());
                }
            }
        } else {
            folders.add(folder);
        }
        return folders;
    }

    @NonNull
    public String getPathString() {
        List<Folder> folders = getPath();
        // Builds "/A/B/C" from [A, B, C]; an empty path gives an empty string.
        StringBuffer path = new StringBuffer();
        for (Folder folder : folders) {
            path.append("/" + folder.name);
        }
        return path.toString();
    }

    /**
     * 是否存在该名字的子文件夹
     *
     * @param useParent true,对比parentID,false,对比自身Id下的子文件夹
     */
    public boolean isChildFolderExist(String fileName, boolean useParent) {
        // 判断子文件夹存不存在同名文件夹
        List<Folder> childFolders = FolderDB.getInstace().queryChildFolders(useParent ? parentId : id, type);
        if (childFolders != null && !childFolders.isEmpty()) {
            for (Folder child : childFolders) {
                // Names are compared case-insensitively, so "Walk" matches an existing "walk".
                if (child.name.toLowerCase().equals(fileName.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新文件夹信息
     */
    public void updateByNewData(Folder folder) {
        // `id` is not copied, so this object keeps its own row identity.
        this.type = folder.type;
        this.parentId = folder.parentId;
        this.name = folder.name;
    }

    /**
     * The name with "_1" appended until no folder of the list has it, e.g. "walk" becomes "walk_1".
     */
    public static String freeName(List<Folder> folders, String name) {
        boolean renamed = true;
        // Each pass rescans the whole list after a rename. With the list [walk, walk_1], the first
        // pass turns "walk" into "walk_1" and then "walk_1_1", and the second pass finds no match
        // and returns "walk_1_1".
        while (renamed) {
            renamed = false;
            for (Folder folder : folders) {
                if (name.equals(folder.name)) {
                    name += "_1";
                    renamed = true;
                }
            }
        }
        return name;
    }
}
