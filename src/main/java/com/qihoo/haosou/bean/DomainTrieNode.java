/*
 * Trie node for DomainTrie: one character, children in insertion order, an end-of-word flag and
 * the count of stored words through it; subNode searches the children linearly and returns null
 * when none matches.
 */
package com.qihoo.haosou.bean;

import java.util.LinkedList;

class DomainTrieNode {
    LinkedList<DomainTrieNode> childList;
    boolean isEnd;
    char content;
    int count;
    final DomainTrie trie;

    public DomainTrieNode(DomainTrie trie, char c) {
        this.trie = trie;
        childList = new LinkedList<DomainTrieNode>();
        isEnd = false;
        content = c;
        count = 0;
    }

    public DomainTrieNode subNode(char c) {
        if (childList != null)
            for (DomainTrieNode eachChild : childList)
                if (eachChild.content == c)
                    return eachChild;
        return null;
    }
}
