/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SocializeEntity (not served by any
 * registry): the content a share posted, handed back to the SnsPostListener.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String shareContent;

	public SocializeEntity(String shareContent) {
		this.shareContent = shareContent;
	}
}
