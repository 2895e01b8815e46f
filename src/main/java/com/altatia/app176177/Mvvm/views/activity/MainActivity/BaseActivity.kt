package com.altatia.app176177.Mvvm.views.activity.MainActivity

import androidx.appcompat.app.AppCompatActivity

// The base of NewMainActivity (through its Hilt base class): a plain AppCompatActivity.
open class BaseActivity : AppCompatActivity()
