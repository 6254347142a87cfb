package com.xh.common.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The knowledge graph's flat node list (as the server and the db give it) made into a tree.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeGraphNodeTreeManagerTest {

    private static KnowledgeGraphNodeBeanN node(String id, String parentId, int level) {
        KnowledgeGraphNodeBeanN node = new KnowledgeGraphNodeBeanN();
        node.setId(id);
        node.setParentId(parentId);
        node.setLevel(level);
        return node;
    }

    private static List<String> ids(List<KnowledgeGraphNodeBeanN> nodes) {
        List<String> ids = new ArrayList<>();
        if (nodes != null) {
            for (KnowledgeGraphNodeBeanN node : nodes) {
                ids.add(node.getId());
            }
        }
        return ids;
    }

    @Test
    public void nodesHangUnderTheirParentsLevelByLevel() {
        KnowledgeGraphNodeBeanN book = node("book", null, 0);
        KnowledgeGraphNodeBeanN a = node("A", "book", 1);
        KnowledgeGraphNodeBeanN b = node("B", "book", 1);
        KnowledgeGraphNodeBeanN a1 = node("A1", "A", 2);
        KnowledgeGraphNodeBeanN b1 = node("B1", "B", 2);
        KnowledgeGraphNodeBeanN a1x = node("A1x", "A1", 3);
        KnowledgeGraphNodeBeanN orphan = node("Z1", "Z", 2);
        KnowledgeGraphNodeBeanN skipped = node("A1x5", "A1x", 5);
        // input order is not level order
        List<KnowledgeGraphNodeBeanN> list = new ArrayList<>(Arrays.asList(
                a1x, a1, b, skipped, book, orphan, a, b1, node("book2", null, 0)));

        KnowledgeGraphNodeBeanN root = new KnowledgeGraphNodeTreeManager().calculateTree(list);

        assertSame(book, root);
        assertEquals(Arrays.asList("B", "A"), ids(root.getNodes()));
        assertEquals(Collections.singletonList("A1"), ids(a.getNodes()));
        assertEquals(Collections.singletonList("B1"), ids(b.getNodes()));
        assertEquals(Collections.singletonList("A1x"), ids(a1.getNodes()));
        // every node knows the level-1 node it belongs to
        assertEquals("A", a.getFirstLevelId());
        assertEquals("A", a1x.getFirstLevelId());
        assertEquals("B", b1.getFirstLevelId());
        // a node whose parent is not in the tree, and a level after a missing one, stay out
        assertNull(orphan.getFirstLevelId());
        assertNull(a1x.getNodes());
        assertNull(skipped.getFirstLevelId());

        // without a level 0 a blank root holds level 1; without level 1 there is no tree
        KnowledgeGraphNodeBeanN blank = new KnowledgeGraphNodeTreeManager().calculateTree(
                new ArrayList<>(Collections.singletonList(node("C", null, 1))));
        assertNull(blank.getId());
        assertEquals(Collections.singletonList("C"), ids(blank.getNodes()));
        assertNull(new KnowledgeGraphNodeTreeManager().calculateTree(
                new ArrayList<>(Arrays.asList(node("root", null, 0), node("D1", "D", 2)))));
        assertNull(new KnowledgeGraphNodeTreeManager().calculateTree(new ArrayList<>()));
    }
}
