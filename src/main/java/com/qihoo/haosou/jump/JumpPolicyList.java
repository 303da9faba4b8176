/*
 * Vector of jump policies, filled at construction with the novel-URL, unrestricted and
 * always-enabled policies in that order, and holding a reference to its owning UrlOpener.
 */
package com.qihoo.haosou.jump;

import java.util.Vector;

class JumpPolicyList extends Vector<JumpPolicy> {
    final UrlOpener owner;

    JumpPolicyList(UrlOpener owner) {
        this.owner = owner;

        add(new NovelUrlPolicy());
        add(new UnrestrictedPolicy());
        add(new AlwaysEnabledPolicy());
    }
}
