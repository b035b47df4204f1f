/*
 * Subclass of k that reaches the activity through an AdCallback owner. a and b are left empty, and
 * only c acts, on the owning activity's interstitialAd field.
 */
package app.ui;

import d.d.b.a.a.a_2;

import quatatra.forwhatsapp.abeysaale.PackListActivity;

public class PackListStateCallback
extends d.d.b.a.a.k {
    public final PackListActivity.AdCallback owner;

    public PackListStateCallback(PackListActivity.AdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(a_2 error) {
    }

    // Clears the activity's ad reference.
    @Override
    public void c() {
        this.owner.activity.interstitialAd = null;
    }
}
