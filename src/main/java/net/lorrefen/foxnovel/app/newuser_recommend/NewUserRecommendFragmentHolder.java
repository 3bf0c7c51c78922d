/*
 * Subclasses NewUserBookAdapter and keeps a final reference to the fragment handed in at
 * construction.
 */
package net.lorrefen.foxnovel.app.newuser_recommend;

public final class NewUserRecommendFragmentHolder extends NewUserBookAdapter {
    public final NewUserRecommendFragment fragment;

    public NewUserRecommendFragmentHolder(NewUserRecommendFragment fragment) {
        this.fragment = fragment;
    }
}
