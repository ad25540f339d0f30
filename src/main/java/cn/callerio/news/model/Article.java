/*
 * Carries an article between components as a Parcelable. The Parcel constructor reads id, title
 * and url in the same order that writeToParcel writes them. Changing one order without the other
 * would shift the strings into the wrong fields. Any of the three may be null, since writeString
 * and readString both carry null.
 */
package cn.callerio.news.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An article as the hot-article widget lists it: a row shows the title, a click opens the url. */
public class Article implements Parcelable {
    public String id;
    public String title;
    public String url;

    public Article() {
    }

    protected Article(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
