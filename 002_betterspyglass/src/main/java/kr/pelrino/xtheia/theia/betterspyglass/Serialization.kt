package kr.pelrino.xtheia.theia.betterspyglass
