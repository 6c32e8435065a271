// Stand-in for the Umeng social SDK (not the SDK): the entity a share is posted under.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
