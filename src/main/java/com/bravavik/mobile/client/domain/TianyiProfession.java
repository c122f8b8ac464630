/*
 * Groups references to five Android widgets (an image, a name label, a rating bar, a gallery and a
 * text view) so the whole set of views can be passed around as one object.
 */
package com.bravavik.mobile.client.domain;

import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class TianyiProfession {
	/**
	 * The fields hold the widget objects themselves, not their contents. Getters hand back the
	 * same instances, so changes made through them act on the live views.
	 */
	private ImageView proessionLogo;
	private TextView proessionName;
	private RatingBar professionRating;
	private Gallery professionPic;
	private TextView professionText;
	public ImageView getProessionLogo() {
		return proessionLogo;
	}
	public void setProessionLogo(ImageView proessionLogo) {
		this.proessionLogo = proessionLogo;
	}
	public TextView getProessionName() {
		return proessionName;
	}
	public void setProessionName(TextView proessionName) {
		this.proessionName = proessionName;
	}
	public RatingBar getProfessionRating() {
		return professionRating;
	}
	public void setProfessionRating(RatingBar professionRating) {
		this.professionRating = professionRating;
	}
	public Gallery getProfessionPic() {
		return professionPic;
	}
	public void setProfessionPic(Gallery professionPic) {
		this.professionPic = professionPic;
	}
	public TextView getProfessionText() {
		return professionText;
	}
	public void setProfessionText(TextView professionText) {
		this.professionText = professionText;
	}
	
}
