package com.qihoo.obsatec.core.diagnosis;

class Placeholder {
}
