#!/bin/sh
# Starts the built program as its native launcher would: ./run.sh [file ...]
# The files are handed over with the session-bus call that SWT turns into SWT.OpenDocument events.
# Exit code 23 (File > Restart) starts the program again; any other code ends the script.
if [ $# -gt 0 ] && [ -z "${DBUS_SESSION_BUS_ADDRESS:-}" ]; then
	exec dbus-run-session -- "$0" "$@"
fi
arch=$(uname -m)
[ "$arch" = arm64 ] && arch=aarch64
dir=$(cd "$(dirname "$0")" && pwd)/product/target/products/com.dalrono.application.product/linux/gtk/$arch
java=${JAVA_HOME:-/usr/lib/jvm/temurin-25-jdk-$(dpkg --print-architecture)}/bin/java
while :; do
	"$java" -jar "$dir"/plugins/org.eclipse.equinox.launcher_*.jar &
	pid=$!
	if [ $# -gt 0 ]; then
		paths=""
		for f in "$@"; do paths="$paths${paths:+, }'$(realpath "$f")'"; done
		until gdbus call --session --dest org.eclipse.swt.Dalrono --object-path /org/eclipse/swt \
				--method org.eclipse.swt.FileOpen "[$paths]" >/dev/null 2>&1; do
			kill -0 $pid 2>/dev/null || break
			sleep 0.2
		done
		set --
	fi
	wait $pid
	rc=$?
	[ $rc -eq 23 ] || exit $rc
done
