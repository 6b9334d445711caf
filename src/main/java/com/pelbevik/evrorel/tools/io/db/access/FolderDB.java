/*
 * Keeps folders in the database and mirrors them in memory as one tree per type, "Track" and
 * "InterestPoint", so reads come from the tree instead of SQL. Each tree has a root Folder built
 * from string resources and never written by this class. Stored folders with parentId 0 hang under
 * that root, others under the node whose id matches parentId, and allFolders maps each attached
 * folder's id to its node. Writes go to the database first and are then applied to the tree,
 * except deleteFolder, which detaches the branch first and puts it back if the SQL delete fails.
 * Every change to the tree or the index is made while holding the instance lock.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.dao.Dao;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.vivin.GenericTree;
import net.vivin.GenericTreeNode;

public class FolderDB {

    private static volatile FolderDB instance;

    private Dao<Folder, Integer> dao;

    // 假设所有的id都大于0，则以此为前提确定所有根文件夹id为0
    private HashMap<Integer, GenericTreeNode<Folder>> allFolders = new HashMap<>(10);
    /**
     * Type name to tree; only the two types created in initTree have entries.
     */
    private HashMap<String, GenericTree<Folder>> typeTrees = new HashMap<>(2);

    /**
     * 新增一个文件夹数据到树
     *
     * @param folder
     */
    private void addToTree(Folder folder) {
        // Folders without a type, or whose type has no tree, are left out of the tree.
        if (folder == null || folder.type == null) {
            return;
        }
        synchronized (this) {
            GenericTree<Folder> tree = typeTrees.get(folder.type);
            if (tree == null) {
                return;
            }
            GenericTreeNode<Folder> node = new GenericTreeNode<>(folder);
            if (folder.parentId == 0) {
                tree.getRoot().addChild(node);
                allFolders.put(folder.id, node);
            } else {
                // The parent must already be indexed; if it is not, the folder is neither linked
                // nor indexed, though addFolder has already written its row.
                GenericTreeNode<Folder> parent = allFolders.get(folder.parentId);
                if (parent != null) {
                    parent.addChild(node);
                    allFolders.put(folder.id, node);
                }
            }
        }
    }

    /**
     * 从树中删除指定的文件夹数据以及子文件夹数据
     *
     * @param node 必须存在该节点
     * @return
     */
    private List<GenericTreeNode<Folder>> deleteFromTree(GenericTreeNode<Folder> node) {
        List<GenericTreeNode<Folder>> result = new ArrayList<>();
        result.add(node);// 当前节点必须有值，故上层已经对于null值进行过过滤，这里直接添加
        // The child list is read under the lock.
        synchronized (this) {
            // Whatever getAllChildren returns is collected with the node and dropped from the
            // index; deleteFolder deletes exactly these ids from the database.
            List<GenericTreeNode<Folder>> children = node.getAllChildren();
            if (children != null) {
                result.addAll(children);
                for (GenericTreeNode<Folder> child : children) {
                    allFolders.remove(child.getData().id);
                }
            }
            // Detaching from the parent takes the branch out of the tree, while the returned list
            // keeps the nodes so deleteFolder can restore them.
            node.removeFromParent();

            allFolders.remove(node.getData().id);// 当前节点必须有值，故上层已经对于null值进行过过滤，这里直接删除
        }
        return result;
    }

    /**
     * Unlike the other singletons here, every call takes the class lock; the first call also
     * builds both trees from the database in the constructor.
     */
    public static FolderDB getInstace() {
        synchronized (FolderDB.class) {
            if (instance == null) {
                instance = new FolderDB();
            }
        }
        return instance;
    }

    private FolderDB() {
        dao = EvrorelToolsDBHelper.getInstace().getFolderDao();

        initTree();
    }

    /**
     * 初始化树型文件夹数据
     */
    private void initTree() {

        // 初始化两个根树
        GenericTree<Folder> tree = new GenericTree<>();
        // Root folders exist only in memory, built with parentId 0 and a localized name;
        // queryFolder and queryFolderNode return them for any id below 1.
        Folder folderTracks = new Folder("Track", 0, App.app.getString(R.string.mytrack));// 轨迹文件夹树
        tree.setRoot(new GenericTreeNode<>(folderTracks));
        typeTrees.put("Track", tree);

        tree = new GenericTree<>();
        Folder folderInterestPoint = new Folder("InterestPoint", 0, App.app.getString(R.string.myinterest));// 兴趣点文件夹树
        tree.setRoot(new GenericTreeNode<>(folderInterestPoint));
        typeTrees.put("InterestPoint", tree);

        // 从数据库加载所有文件夹数据，并构建树结构
        try {
            // A failed read leaves both trees with only their roots, so folder queries then find
            // no stored folders.
            List<Folder> folders = dao.queryForAll();
            if (folders != null && !folders.isEmpty()) {
                HashMap<Integer, GenericTreeNode<Folder>> nodes = new HashMap<>(folders.size());

                // 先建立所有节点
                for (Folder folder : folders) {
                    if (folder.type == null) {
                        continue;
                    }
                    nodes.put(folder.id, new GenericTreeNode<>(folder));
                }

                // 然后再建立树结构
                for (Folder folder : folders) {
                    if (folder.type == null) {
                        continue;
                    }

                    // Linking looks parents up in the full node map rather than allFolders, so a
                    // child may come before its parent in the list. Example: rows [id 5 parent 3,
                    // id 3 parent 0] put 5 under 3 and 3 under the Track root in one pass.
                    GenericTreeNode<Folder> node = nodes.get(folder.id);
                    if (folder.parentId == 0) {// 根结点

                        // The type is checked only for top-level folders; a child is attached
                        // under its parent whatever its own type.
                        tree = typeTrees.get(folder.type);
                        if (tree == null) {
                            continue;
                        }
                        tree.getRoot().addChild(node);
                        allFolders.put(folder.id, node);
                    } else {
                        // A parent id with no loaded row leaves the folder out of both the tree
                        // and the index.
                        GenericTreeNode<Folder> parent = nodes.get(folder.parentId);
                        if (parent != null) {
                            parent.addChild(node);
                            allFolders.put(folder.id, node);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新树形文件夹下的文件夹数据
     *
     * @param folder
     */
    private void updateTreeData(Folder folder) {
        synchronized (this) {
            if (folder == null || folder.type == null) {
                return;
            }
            // Only folders already indexed are updated; an id of 0 or below, or one not in the
            // index, leaves the tree unchanged.
            if (folder.id <= 0 || !allFolders.containsKey(folder.id)) {
                return;
            }
            GenericTreeNode<Folder> node = allFolders.get(folder.id);
            // The node and its Folder object are kept, and the new values are passed to that
            // object through updateByNewData.
            node.getData().updateByNewData(folder);

            // The node is attached again under the folder's current parentId, so a changed
            // parentId moves it. A parent not in the tree leaves the folder and its children
            // neither linked nor indexed, as in addToTree.
            GenericTreeNode<Folder> parent = queryFolderNode(folder.parentId, folder.type);
            if (parent == null) {
                deleteFromTree(node);
                return;
            }
            node.removeFromParent();// 修改数据之后，清除没用的关系
            parent.addChild(node);
        }
    }

    public int deleteFolder(int id) {
        GenericTreeNode<Folder> node;
        synchronized (this) {
            // Only the map read is locked here; deleteFromTree and the restore below take the lock
            // separately.
            node = allFolders.get(id);
        }
        if (node != null) {
            // 先从树中删除指定的文件夹节点
            List<GenericTreeNode<Folder>> nodes = deleteFromTree(node);

            // 然后再到数据库中删除数据记录
            if (!nodes.isEmpty()) {
                List<Integer> fids = new ArrayList<>(nodes.size());
                // 组装要删除的文件夹记录id
                for (GenericTreeNode<Folder> on : nodes) {
                    fids.add(on.getData().id);
                }

                try {
                    // Deletes the node's id and every collected id in one call and returns the
                    // database's count.
                    return dao.deleteIds(fids);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // The rows remain, so the nodes go back into the tree.
                    synchronized (this) {
                        // The branch goes back under the parent named in the folder's parentId; if
                        // that parent is no longer found, the nodes stay out of the tree and index
                        // though their rows remain.
                        GenericTreeNode<Folder> parent = queryFolderNode(node.getData().parentId, node.getData().type);
                        if (parent != null) {
                            parent.addChild(node);
                            for (GenericTreeNode<Folder> on : nodes) {
                                allFolders.put(on.getData().id, on);
                            }
                        }
                    }
                }
            }
        }
        // 0 covers both an unknown id and a failed delete.
        return 0;
    }

    /**
     * @param type 文件夹类型
     * @param name 文件夹名称，模糊查询条件
     * @return
     */
    public List<Folder> filterFolder(String type, String name) {
        List<Folder> vs = new ArrayList<>();
        GenericTreeNode<Folder> node = queryRootNode(type);
        // Only the root's getAllChildren result is searched, with a case-sensitive substring match
        // on name.
        for (GenericTreeNode<Folder> n : node.getAllChildren()) {
            if (n.getData().name.contains(name)) {
                vs.add(n.getData());
            }
        }
        return vs;
    }

    /**
     * 根据文件夹名称获取文件夹ID
     *
     * @param folderName 文件夹名称
     * @return
     */
    public int getFolderId(String folderName, int parentId) {
        Folder sFolder = null;
        // Looks only in the Track tree; names match without regard to case, as in the existence
        // check. Returns 0 when no folder with a positive id results.
        if (!isChildFolderExist(parentId, folderName)) {
            // addFolder writes the row and adds it to the tree; if it fails, sFolder stays null
            // and 0 is returned.
            sFolder = getInstace().addFolder(new Folder("Track", parentId, folderName));
        } else {
            // With several case-insensitive matches, the last one wins.
            for (Folder f : getInstace().queryChildFolders(parentId, "Track")) {
                if (f.name.toLowerCase().equals(folderName.toLowerCase())) {
                    sFolder = f;
                }
            }
        }
        return (sFolder != null && sFolder.id > 0) ? sFolder.id : 0;
    }

    /**
     * 判断同级目录下是否已存在该值
     *
     * @param name
     * @return
     */
    public boolean isChildFolderExist(int id, String name) {
        // Checks the Track tree only and compares names after toLowerCase, so "Work" and "work"
        // count as equal; an unindexed parent id yields no children and so false.
        List<Folder> folders = getInstace().queryChildFolders(id, "Track");
        if (folders != null && !folders.isEmpty()) {
            for (Folder f : folders) {
                if (f.name.toLowerCase().equals(name.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查询指定id(包括根id)文件夹下的所有文件夹
     *
     * @param parentId 父文件夹id, parentId < 1时查询主文件夹
     * @return
     */
    public List<Folder> queryAllChildFolders(int parentId, String type) {
        GenericTreeNode<Folder> parent = null;
        // Any id below 1 selects the type's root; an id not in the index gives an empty list
        // rather than null.
        if (parentId < 1) {
            parent = queryRootNode(type);
        } else if (allFolders.containsKey(parentId)) {
            parent = allFolders.get(parentId);
        }
        List<Folder> fds = new ArrayList<>();
        if (parent != null) {
            // Reads getAllChildren, whereas queryChildFolders reads getChildren.
            List<GenericTreeNode<Folder>> children = parent.getAllChildren();
            if (!children.isEmpty()) {
                for (GenericTreeNode<Folder> child : children) {
                    fds.add(child.getData());
                }
            }
        }
        return fds;
    }

    /**
     * 获取主文件夹下存在的所有子文件夹
     *
     * @return
     */
    public List<Folder> queryAllFolder(String type) {
        List<Folder> vs = new ArrayList<>();
        GenericTreeNode<Folder> node = queryRootNode(type);
        for (GenericTreeNode<Folder> n : node.getAllChildren()) {
            vs.add(n.getData());
        }
        return vs;
    }

    /**
     * 获取主文件夹下存在的所有子文件夹的数量
     *
     * @return
     */
    public int queryAllFolderCount(String type) {
        List<Folder> vs = new ArrayList<>();
        GenericTreeNode<Folder> node = queryRootNode(type);
        // The count is taken from the root's getAllChildren, copied into a list first.
        for (GenericTreeNode<Folder> n : node.getAllChildren()) {
            vs.add(n.getData());
        }
        return vs.size();
    }

    /**
     * 按名称查询指定文件夹下的子文件夹
     *
     * @param type
     * @param name 文件夹名称
     * @return
     */
    public Folder queryByNameFolder(int parentId, String type, String name) {
        List<Folder> list = queryChildFolders(parentId, type);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Exact, case-sensitive name match returning the first hit, unlike the
                // case-insensitive comparison in getFolderId.
                if (list.get(i).name.equals(name)) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 查询指定文件夹下的子文件夹
     *
     * @param parentId
     * @return
     */
    public List<Folder> queryChildFolders(int parentId, String type) {
        return queryChildFolders(parentId, type, null);
    }

    /**
     * 查询指定id对应的文件夹信息
     *
     * @param id 文件夹id
     * @param type 文件夹类型
     * @return
     */
    public Folder queryFolder(int id, String type) {
        if (id < 1) {// 返回根文件夹
            return queryRootFolder(type);
        }
        synchronized (this) {
            if (allFolders.containsKey(id)) {
                return allFolders.get(id).getData();
            }
            return null;
        }
    }

    /**
     * 查询指定id对应的文件夹节点信息
     *
     * @param id 文件夹id
     * @param type 文件夹类型
     * @return
     */
    public GenericTreeNode<Folder> queryFolderNode(int id, String type) {
        if (id < 1) {// 返回根文件夹
            return typeTrees.get(type).getRoot();
        }
        synchronized (this) {
            if (allFolders.containsKey(id)) {
                return allFolders.get(id);
            }
            return null;
        }
    }

    /**
     * 查询指定类型的根文件夹
     *
     * @param type
     * @return
     */
    public Folder queryRootFolder(String type) {
        return typeTrees.get(type).getRoot().getData();
    }

    /**
     * 查询指定类型的根文件夹
     *
     * @param type
     * @return
     */
    public GenericTreeNode<Folder> queryRootNode(String type) {
        return typeTrees.get(type).getRoot();
    }

    /**
     * 添加文件夹信息
     *
     * @param folder
     */
    public Folder addFolder(Folder folder) {
        try {
            // ORMLite's createIfNotExists returns the stored row when one with this id exists,
            // otherwise the created object; the returned object, not the argument, goes into the
            // tree.
            Folder result = dao.createIfNotExists(folder);
            if (result != null) {
                addToTree(result);
            }
            return result;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改文件夹数据
     *
     * @param folder
     */
    public int updateFolder(Folder folder) {
        try {
            // createOrUpdate may also insert a new row, but updateTreeData only touches indexed
            // folders, so such a row stays out of the tree.
            Dao.CreateOrUpdateStatus result = dao.createOrUpdate(folder);
            int count = result.getNumLinesChanged();
            if (count > 0) {
                updateTreeData(folder);
            }
            return count;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 查询指定id(包括根id)文件夹下的所有文件夹
     *
     * @param parentId 父文件夹id, parentId < 1时查询主文件夹
     * @param type 文件夹类型
     * @return
     */
    public List<Folder> queryChildFolders(int parentId, String type, List<Integer> excludeFolderIds) {
        GenericTreeNode<Folder> parent = null;
        if (parentId < 1) {
            parent = queryRootNode(type);
        } else if (allFolders.containsKey(parentId)) {
            parent = allFolders.get(parentId);
        }
        List<Folder> fds = new ArrayList<>(3);
        if (parent != null) {
            // Direct children via getChildren, skipping any whose id is in excludeFolderIds; null
            // exclusions skip none, and an unindexed parent id gives an empty list.
            List<GenericTreeNode<Folder>> children = parent.getChildren();
            if (children != null) {
                for (GenericTreeNode<Folder> c : children) {
                    if (excludeFolderIds != null && excludeFolderIds.contains(c.getData().id)) {
                        continue;
                    }
                    fds.add(c.getData());
                }
            }
        }
        return fds;
    }

}
