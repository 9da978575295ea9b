#!/bin/sh
# Starts the app in MicroEmulator (240x320) with the JAD's properties. Every http request of the
# app goes through the proxy setting to the stand-in server of stubs/ on this machine, which this
# script starts first and stops when the app ends. Build first: mvn -q package -DskipTests
cd "$(dirname "$0")"
PORT=${PROXY_PORT:-8089}
T=midlet/target
CP=stubs/target/kellogs-stubs.jar:$T/lib/microemulator.jar:$T/lib/microemu-jsr-75.jar:$T/kellogs.jar
java -cp "$CP" \
	-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT \
	org.microemu.app.Main --resizableDevice 240 320 --propertiesjad $T/kellogs.jad --quit \
	com.talteto.kellogs.MainMidlet "$@"
