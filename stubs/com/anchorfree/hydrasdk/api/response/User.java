// Stand-in for the VPN SDK's logged-in user (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.api.response;

public class User {
}
