// Stand-in for vivo push's pass-through message (com.vivo.push.model.UnvarnishedMessage); the PushClient stand-in
// sends none.
package com.vivo.push.model;

public class UnvarnishedMessage {
}
