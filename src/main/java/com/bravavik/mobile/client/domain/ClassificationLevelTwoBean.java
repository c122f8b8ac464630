/*
 * Holds a second-level classification entry's title, picture, keywords and type as Strings behind
 * plain accessors. Unlike the level-one bean, it has no code or msg fields and no channel search
 * id.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the version id follows the class structure
 * and changes whenever a field is added, removed or retyped.
 */
public class ClassificationLevelTwoBean implements Serializable {

	private String classificationTitle;
	private String classificationPic;
	private String classificationKeywords;
	private String classificationType;

	public String getClassificationTitle() {
		return classificationTitle;
	}

	public void setClassificationTitle(String classificationTitle) {
		this.classificationTitle = classificationTitle;
	}

	public String getClassificationPic() {
		return classificationPic;
	}

	public void setClassificationPic(String classificationPic) {
		this.classificationPic = classificationPic;
	}

	public String getClassificationKeywords() {
		return classificationKeywords;
	}

	public void setClassificationKeywords(String classificationKeywords) {
		this.classificationKeywords = classificationKeywords;
	}

	public String getClassificationType() {
		return classificationType;
	}

	public void setClassificationType(String classificationType) {
		this.classificationType = classificationType;
	}

}
