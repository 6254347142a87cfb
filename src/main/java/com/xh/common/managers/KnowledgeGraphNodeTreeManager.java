/*
 * Turns a flat list of KnowledgeGraphNodeBeanN into a tree by grouping nodes by level, taking the
 * first level-0 node (or a new empty node) as root, and hanging all level-1 nodes directly under
 * it. From level 2 upward, each node is attached to the parent whose id equals its parentId, found
 * in an id map that only holds nodes already placed. Every placed node inherits the firstLevelId
 * of its level-1 ancestor. The input nodes themselves are mutated; null is returned when there is
 * no level-1 node.
 */
package com.xh.common.managers;

import android.util.SparseArray;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc: KnowledgeGraphNodeBeanN列表 -》 KnowledgeGraphNodeBeanN树
 */
public class KnowledgeGraphNodeTreeManager {

    /**
     * 计算树
     *
     * @param list 列表
     * @return 树
     */
    public KnowledgeGraphNodeBeanN calculateTree(List<KnowledgeGraphNodeBeanN> list) {
        //以level为key，然后把所有子节点排列起来
        SparseArray<ArrayList<KnowledgeGraphNodeBeanN>> sparseArray = new SparseArray<>();
        // list must not be null; nodes of one level keep their input order.
        for (KnowledgeGraphNodeBeanN node : list) {
            ArrayList<KnowledgeGraphNodeBeanN> levelNodes = sparseArray.get(node.getLevel());
            if (levelNodes == null) {
                levelNodes = new ArrayList<>();
                sparseArray.append(node.getLevel(), levelNodes);
            }
            levelNodes.add(node);
        }

        //第 0 层的第一个节点作为根节点
        KnowledgeGraphNodeBeanN root;
        // Only the first level-0 node becomes root; any other level-0 nodes are discarded.
        if (sparseArray.get(0) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> level0List = sparseArray.get(0);
            sparseArray.remove(0);
            if (!Utils.isListEmpty(level0List)) {
                root = level0List.get(0);
            } else {
                root = new KnowledgeGraphNodeBeanN();
            }
        } else {
            root = new KnowledgeGraphNodeBeanN();
        }

        //Id 和对象的关系
        HashMap<Object, KnowledgeGraphNodeBeanN> idMap = new HashMap<>();
        List<KnowledgeGraphNodeBeanN> level1List;
        // 第 1 层，没有第 1 层时返回null
        if (sparseArray.get(1) != null) {
            ArrayList<KnowledgeGraphNodeBeanN> level1Nodes = sparseArray.get(1);// 第 1 层
            sparseArray.remove(1);
            if (!Utils.isListEmpty(level1Nodes)) {
                level1List = level1Nodes;
            } else {
                // Unreachable in practice, because a level list is only created when a node is
                // added to it.
                return null;
            }
        } else {
            return null;
        }

        // level1为起点
        root.setNodes(level1List);
        for (int i = 0; i < level1List.size(); i++) {
            KnowledgeGraphNodeBeanN level1KnowledgeGraphNodeBean = level1List.get(i);
            // 一级节点的firstLevelId为自身Id
            level1KnowledgeGraphNodeBean.setFirstLevelId(level1KnowledgeGraphNodeBean.getId());
            idMap.put(level1KnowledgeGraphNodeBean.getId(), level1KnowledgeGraphNodeBean);
        }
        // level2以及level2以上层级
        for (int level = 2; sparseArray.get(level) != null; level++) {
            ArrayList<KnowledgeGraphNodeBeanN> levelList = sparseArray.get(level);
            for (int i = 0; i < levelList.size(); i++) {
                KnowledgeGraphNodeBeanN knowledgeGraphNodeBean = levelList.get(i);
                // 查找已挂到树上的父节点
                KnowledgeGraphNodeBeanN parentKnowledgeGraphNodeBean = idMap.get(knowledgeGraphNodeBean.getParentId());
                if (parentKnowledgeGraphNodeBean != null) {
                    knowledgeGraphNodeBean.setFirstLevelId(parentKnowledgeGraphNodeBean.getFirstLevelId());
                    List<KnowledgeGraphNodeBeanN> nodes = parentKnowledgeGraphNodeBean.getNodes();
                    if (nodes == null) {
                        nodes = new ArrayList<>();
                        parentKnowledgeGraphNodeBean.setNodes(nodes);
                    }
                    nodes.add(knowledgeGraphNodeBean);
                    // Registering the node lets nodes on the next level find it as a parent.
                    idMap.put(knowledgeGraphNodeBean.getId(), knowledgeGraphNodeBean);
                }
            }
        }

        return root;
    }
}
