/*
 * Holds one discovery item: an id and title fixed by the constructor, since neither has a setter,
 * plus optional picture, date, link and content text. The optional fields start null and are
 * filled through setters that return this, so a caller can write new Discovery(7,
 * title).setInPic(pic).setLinkUrl(url) in one expression.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

public class Discovery implements Serializable{
	
	private int 		m_iId;
	private String 		m_sTitle;
	private String 		m_sInPic;
	private String 		m_sPubDate;	//发布日期
	private String 		m_sActieveDate;	//过期日期
	private String 		m_sIntrodution;	//介绍
	private String 		m_sPubAuthor;	//发布方
	private String 		m_sLinkUrl;	//转向地址
	private String 		m_sSubContent;	//小标题内容
	private String 		m_sContent;
	
	
	public Discovery(int id, String title){
		m_iId 	= id;
		m_sTitle = title;
	}

	public int getId() {
		return m_iId;
	}

	public String getTitle() {
		return m_sTitle;
	}

	public String getInPic() {
		return m_sInPic;
	}

	/**
	 * Returning this is what lets setter calls chain; every setter below follows the same pattern,
	 * and any field never set stays null.
	 */
	public Discovery setInPic(String inPic) {
		m_sInPic = inPic;
		return this;
	}

	public String getPubDate() {
		return m_sPubDate;
	}

	public Discovery setPubDate(String pubDate) {
		m_sPubDate = pubDate;
		return this;
	}

	public String getActieveDate() {
		return m_sActieveDate;
	}

	public Discovery setActieveDate(String actieveDate) {
		m_sActieveDate = actieveDate;
		return this;
	}

	public String getIntrodution() {
		return m_sIntrodution;
	}

	/**
	 * The parameter is spelled differently from the field, but it writes m_sIntrodution, the field
	 * getIntrodution reads.
	 */
	public Discovery setIntrodution(String introduction) {
		m_sIntrodution = introduction;
		return this;
	}

	public String getPubAuthor() {
		return m_sPubAuthor;
	}

	public Discovery setPubAuthor(String pubAuthor) {
		m_sPubAuthor = pubAuthor;
		return this;
	}

	public String getLinkUrl() {
		return m_sLinkUrl;
	}

	public Discovery setLinkUrl(String linkUrl) {
		m_sLinkUrl = linkUrl;
		return this;
	}

	public String getSubContent() {
		return m_sSubContent;
	}

	public Discovery setSubContent(String subContent) {
		m_sSubContent = subContent;
		return this;
	}

	public String getContent() {
		return m_sContent;
	}

	public Discovery setContent(String content) {
		m_sContent = content;
		return this;
	}

}
