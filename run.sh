#!/bin/sh
# Starts the app in MicroEmulator at 240x320 with the JAD's properties, after the stand-ins of
# stubs/ (see README): the server, which this script starts first and stops when the app ends,
# is the app's http proxy, so no request of the app leaves this machine. The camera's Manager and
# the time entry's DateField come before MicroEmulator on the class path; the alarm registration
# is installed with --impl.
# Settings: PROXY_PORT (8089), SMS_OUTBOX, CAMERA_IMAGE, STORIES_DIR. Build first (README).
cd "$(dirname "$0")"
PORT=${PROXY_PORT:-8089}
T=midlet/target
STUBS=stubs/target/kellogs-stubs.jar
java -cp $STUBS -Dstories.dir="${STORIES_DIR:-stories}" stubs.StubServer $PORT &
SERVER=$!
trap 'kill $SERVER' EXIT
trap 'exit 130' INT TERM
sleep 1
java -cp $STUBS:$T/lib/microemulator.jar:$T/lib/microemu-jsr-75.jar:$T/kellogs.jar \
	-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT \
	-Dsms.outbox="${SMS_OUTBOX:-sms-outbox.txt}" ${CAMERA_IMAGE:+-Dcamera.image="$CAMERA_IMAGE"} \
	-Dvideo.snapshot.encodings="encoding=png encoding=jpeg" \
	org.microemu.app.Main --resizableDevice 240 320 --propertiesjad $T/kellogs.jad \
	--impl stubs.AlarmRegistry --quit com.talteto.kellogs.MainMidlet
