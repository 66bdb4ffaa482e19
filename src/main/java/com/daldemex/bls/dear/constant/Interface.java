/*
 * Builds a second endpoint table as a list of index and address pairs under the "/indoor" host,
 * plus two fixed protocol page addresses. The host root reads the "dear.server" system property
 * once, at class initialisation.
 */
package com.daldemex.bls.dear.constant;

import java.util.ArrayList;
import java.util.List;

public class Interface {
    /**
     * Both protocol pages keep the production host even when "dear.server" is set.
     */
    public static final String Interface_ServerProtocol ="https://api.fitvendor.example/protocol/serverProtocol.html";
    public static final String Interface_PrivacyProtocol="https://api.fitvendor.example/protocol/privacyProtocol.html";
    // The system property "dear.server" (the same setting as ConstUrl's) replaces the production host.
    private static final String URL_ROOT=System.getProperty("dear.server", "https://api.fitvendor.example");
    private static final String URL_HOST=URL_ROOT+"/indoor";

    /**
     * Entries are added in index order at class load, so each index equals its list position, from
     * 0 to 19. The list is public and mutable, so that match holds only while no code adds or
     * removes entries.
     */
    public static final List<UrlAddress> urlList = new ArrayList<UrlAddress>() {
        // An anonymous ArrayList subclass is serializable, so it declares its own
        // serialVersionUID.
        private static final long serialVersionUID = 438968390992465432L;

        {
            add(new UrlAddress(0, URL_HOST+"/v1/app/login"));
            add(new UrlAddress(1, URL_HOST+"/v1/mobile/code/register"));//注册
            add(new UrlAddress(2, URL_HOST+"/v1/mobile/code/verify"));
            add(new UrlAddress(3, URL_HOST+"/v1/app/register"));
            add(new UrlAddress(4, URL_HOST+"/v1/profile"));
            add(new UrlAddress(5, URL_HOST+"/v1/mobile/code/reset"));
            add(new UrlAddress(6, URL_HOST+"/v1/reset/mail/passwd"));//修改（邮箱密码）
            add(new UrlAddress(7, URL_HOST+"/v1/mobile/reset/passwd"));//修改（手机号密码）
            // Same address as entry 0; entries 17 and 18 likewise share one address.
            add(new UrlAddress(8, URL_HOST+"/v1/app/login"));

            add(new UrlAddress(9, URL_HOST+"/v2/workout/catalog"));//推荐课程
            add(new UrlAddress(10, URL_HOST+"/v2/workout/class"));//课程识别
            add(new UrlAddress(11, URL_HOST+"/v2/workout"));
            add(new UrlAddress(12, URL_HOST+"/v2/workout/9"));//FTP 值
            add(new UrlAddress(13, URL_HOST+"/v2/workout/class"));

            add(new UrlAddress(14, URL_HOST+"/v1/app/record/uptoken"));
            add(new UrlAddress(15, URL_HOST+"/v1/app/record/riding"));
            add(new UrlAddress(16, URL_HOST+"/v1/app/user/info"));
            add(new UrlAddress(17, URL_HOST+"/v1/app/data/riding/detail"));
            add(new UrlAddress(18, URL_HOST+"/v1/app/data/riding/detail"));

            add(new UrlAddress(19, URL_HOST+"/v1/app/plan"));//训练计划
        }
    };

    public static class UrlAddress{
        public int index;
        public String address;
        /**
         * The constructor is package-private, so only classes in this package can create entries.
         */
        UrlAddress(int index,String address){
            this.index = index;
            this.address = address;

        }
    }
}
