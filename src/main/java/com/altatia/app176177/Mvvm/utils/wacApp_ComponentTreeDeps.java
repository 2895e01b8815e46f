package com.altatia.app176177.Mvvm.utils;

/**
 * Has no members, so this class contributes nothing at runtime.
 */
class wacApp_ComponentTreeDeps {
}
