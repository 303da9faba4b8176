/*
 * Stores words in a character trie whose nodes each carry a child list, an end-of-word flag and a
 * count of the stored words passing through them. insert and deleteWord both call search first, so
 * a duplicate is inserted once and an absent word is never deleted. The counts let deleteWord cut
 * off a whole branch that only the deleted word used.
 */
package com.qihoo.haosou.bean;

public class DomainTrie {
    private DomainTrieNode root = new DomainTrieNode(this, ' ');

    public boolean isEmpty() {
        return root == null || root.childList == null || root.childList.size() <= 0;
    }

    /**
     * Walks or creates one node per character and increments each node's count; inserting "ab"
     * then "ac" leaves "a" at 2, "b" and "c" at 1.
     */
    public void insert(String word) {
        if (search(word))
            return;
        DomainTrieNode current = root;
        for (int i = 0; i < word.length(); i++) {
            DomainTrieNode child = current.subNode(word.charAt(i));
            if (child != null) {
                current = child;
            } else {
                current.childList.add(new DomainTrieNode(this, word.charAt(i)));
                current = current.subNode(word.charAt(i));
            }
            current.count++;
        }
        current.isEnd = true;
    }

    /**
     * True only when the whole path exists and ends on an end-of-word node, so a mere prefix of a
     * stored word gives false.
     */
    public boolean search(String word) {
        DomainTrieNode current = root;
        for (int i = 0; i < word.length(); i++) {
            if (current.subNode(word.charAt(i)) == null)
                return false;
            else
                current = current.subNode(word.charAt(i));
        }
        if (current.isEnd)
            return true;
        else
            return false;
    }

    /**
     * Decrements counts along the path; at the first node counted 1, its whole subtree is unlinked
     * and the walk stops.
     */
    public void deleteWord(String word) {
        if (search(word)) {
            DomainTrieNode current = root;
            for (char c : word.toCharArray()) {
                DomainTrieNode child = current.subNode(c);
                if (child.count == 1) {
                    current.childList.remove(child);
                    return;
                } else {
                    child.count--;
                    current = child;
                }
            }
            current.isEnd = false;
        }
    }
}
